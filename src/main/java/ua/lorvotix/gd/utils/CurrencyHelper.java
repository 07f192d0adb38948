/*
 * Formats a numeric amount string as a locale-grouped number followed by a space and its currency
 * code. formatAmount builds a currency formatter for the default locale, which is captured once.
 * It blanks the formatter's currency symbol so that only the digits print, optionally rounds to
 * whole units, and then appends the code itself.
 */
package ua.lorvotix.gd.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyHelper {

    /**
     * Read once when the class loads, so a later change to the process locale does not reach these
     * formatters.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();
    private static final char GROUP_SEPARATOR = 32;
    private static final int GROUP_SIZE = 3;

    @SuppressWarnings("SpellCheckingInspection")
    private static String UAH_SYMBOL = "\u20B4";
    @SuppressWarnings("SpellCheckingInspection")
    private static String RUB_SYMBOL = "\u20BD";
    @SuppressWarnings("SpellCheckingInspection")
    private static String TRY_SYMBOL = "\u20BA";
    @SuppressWarnings("SpellCheckingInspection")
    private static String KZT_SYMBOL = "\u20B8";
    @SuppressWarnings("SpellCheckingInspection")
    private static String PLN_SYMBOL = "z\u0142";


    public static String formatAmount(String amount, String currencyType, boolean withRound) {

        // RUR is replaced by RUB both for the Currency lookup and for the code printed after the
        // number. Currency.getInstance throws IllegalArgumentException for a code it does not
        // know, and a null currencyType fails right here.
        if (currencyType.equalsIgnoreCase(CurrencyTypes.RUR.getName())) {
            currencyType = CurrencyTypes.RUB.getName();
        }

        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(DEFAULT_LOCALE);
        Currency currency = Currency.getInstance(currencyType);
        formatter.setCurrency(currency);
        formatter.setGroupingSize(GROUP_SIZE);
        // With no minimum fraction digits, trailing zero decimals are dropped, so 150.0 prints as
        // 150.
        formatter.setMinimumFractionDigits(0);
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(DEFAULT_LOCALE);
        // An empty symbol leaves only the grouped number; the code is appended separately below.
        symbol.setCurrencySymbol("");
        formatter.setDecimalFormatSymbols(symbol);

        // Throws NumberFormatException for non-numeric text. Math.round below gives whole units,
        // so 1234.5 becomes 1235.0 and 1234.4 becomes 1234.0.
        double formattedPrice = Double.parseDouble(amount);

        if (withRound) {
            formattedPrice = Math.round(formattedPrice);
        }

        // For example, amount "1234.5", currency "UAH" and withRound true give 1235, grouped per
        // locale, followed by a space and "UAH".
        return String.format("%s %s", formatter.format(formattedPrice), currencyType);
    }

    private static void getSymbolFormatted(String currencyType, DecimalFormat formatter) {
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(DEFAULT_LOCALE);
        symbol.setGroupingSeparator(GROUP_SEPARATOR);
        if (currencyType.equals(CurrencyTypes.UAH.getName())) {
            symbol.setCurrencySymbol(UAH_SYMBOL);
            formatter.setDecimalFormatSymbols(symbol);
        } else if (currencyType.equals(CurrencyTypes.RUB.getName())) {
            symbol.setCurrencySymbol(RUB_SYMBOL);
            formatter.setDecimalFormatSymbols(symbol);
        } else if (currencyType.equals(CurrencyTypes.TRY.getName())) {
            symbol.setCurrencySymbol(TRY_SYMBOL);
            formatter.setDecimalFormatSymbols(symbol);
        } else if (currencyType.equals(CurrencyTypes.KZT.getName())) {
            symbol.setCurrencySymbol(KZT_SYMBOL);
            formatter.setDecimalFormatSymbols(symbol);
        } else if (currencyType.equalsIgnoreCase(CurrencyTypes.PLN.getName())) {
            symbol.setCurrencySymbol(PLN_SYMBOL);
            formatter.setDecimalFormatSymbols(symbol);
        }
    }
}
