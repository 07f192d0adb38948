/*
 * Converts between epoch seconds or date strings and dates, using whatever DateFormat the caller
 * passes.
 */
package com.lorvotix.gd.logic.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringDateUtil {

    public static String getDate(long timeStampSeconds, DateFormat dateFormat) {
        // The timestamp is in seconds and Date takes milliseconds, so 1 becomes 1000 ms.
        Date d = new Date(timeStampSeconds * 1000L);
        return dateFormat.format(d);
    }

    /**
     * Returns null when parsing fails for any reason, null text included, so callers must check
     * for null.
     */
    public static Calendar getDate(String dateTime, DateFormat dateFormat) {
        Calendar calendar = null;
        try {
            Date d = dateFormat.parse(dateTime);
            // A Calendar in the default time zone and locale, set to the parsed instant.
            calendar = Calendar.getInstance();
            calendar.setTime(d);
        } catch (Exception ignored) {
        }
        return calendar;
    }
}
