/*
 * Shared helpers for the query builders: getPair emits key=value&, getLastPair emits key=value for
 * the final pair, and getFormattedDate renders epoch milliseconds as dd/MM/yyyy.
 */
package com.lorvotix.railway.api.blacar.request;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UrlConstructor {
    private final static String BLA_CAR_DATE_FORMAT = "dd/MM/yyyy";

    protected static String getPair(String key, String value) {
        return getLastPair(key, value) + "&";
    }

    protected static String getLastPair(String key, String value) {
        return new StringBuilder(key).append("=").append(value).toString();
    }

    protected static String getFormattedDate(long dateLong) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // uses the default time zone, so 0 ms gives 01/01/1970 in UTC but 31/12/1969 west of UTC.
        DateFormat dateFormat = new SimpleDateFormat(BLA_CAR_DATE_FORMAT, Locale.US);
        Date date = new Date(dateLong);
        return dateFormat.format(date);
    }
}
