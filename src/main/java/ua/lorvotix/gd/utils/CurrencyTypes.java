/*
 * Lists the supported currencies, each constant holding the code string that getName and toString
 * return and that getByValue matches against.
 */
package ua.lorvotix.gd.utils;

public enum CurrencyTypes {
    EUR("EUR"), USD("USD"), RUR("RUR"), RUB("RUB"), UAH("UAH"), PLZ("PLN"),
    PLN("PLN"), AZN("AZN"), KZT("KZT"), BYR("BYR"), TRY("TRY");

    private String name;

    CurrencyTypes(String value) {
        this.name = value;
    }

    /**
     * Case-insensitive scan in declaration order. "pln" matches PLZ first, because PLZ shares
     * "PLN" with PLN and is declared earlier. No match returns null, and a null value throws.
     */
    public static CurrencyTypes getByValue(String value) {
        for (CurrencyTypes enumValue : CurrencyTypes.values()) {
            if (value.equalsIgnoreCase(enumValue.getName())) {
                return enumValue;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
