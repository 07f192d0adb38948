/*
 * Car classes, each tied to a lowercase string that toString returns; getByValue maps a string
 * back to its constant.
 */
package com.lorvotix.gd.logic.types;

public enum CarClassType {
    FIRST("first"), SECOND("second"), THIRD("third"), RESERVED("reserved"), NON_RESERVED("non_reserved"), NO_CLASS("");

    private String name;

    CarClassType(String string) {
        name = string;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Case-insensitive scan in declared order, for example "Second" gives SECOND; unmatched names
     * give NO_CLASS, and null throws.
     */
    public static CarClassType getByValue(String carClassName) {
        for (CarClassType type : values())
            if (carClassName.equalsIgnoreCase(type.toString())) {
                return type;
            }
        return NO_CLASS;
    }
}
