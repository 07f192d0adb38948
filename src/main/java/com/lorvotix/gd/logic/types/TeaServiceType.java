/*
 * Tea offer variants, each tied to the string "0", "1" or "2" that toString returns and getByValue
 * reads back.
 */
package com.lorvotix.gd.logic.types;

public enum TeaServiceType {
    NO_TEA("0"), ONE_TEA("1"), TWO_TEA("2");

    private String value;

    TeaServiceType(String string) {
        value = string;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Case-insensitive match, so "2" gives TWO_TEA; any unmatched string gives NO_TEA, and null
     * throws.
     */
    public static TeaServiceType getByValue(String teaServiceType) {
        for (TeaServiceType type : values())
            if (teaServiceType.equalsIgnoreCase(type.toString())) {
                return type;
            }
        return NO_TEA;
    }
}
