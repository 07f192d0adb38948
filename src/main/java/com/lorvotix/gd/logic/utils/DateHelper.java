package com.lorvotix.gd.logic.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * Ticket dates travel as dd-MM-yyyy (TicketsDate.toString, the search bot settings).
     */
    private static final String TICKET_DATE_PATTERN = "dd-MM-yyyy";

    /**
     * Returns the date part ([0], e.g. "05 March") and the time part ([1], e.g. "14:30") of the
     * given moment, in the device's locale and time zone.
     */
    public static String[] getFormattedDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return new String[]{dateFormat.format(date), timeFormat.format(date)};
    }

    /**
     * Re-formats a dd-MM-yyyy ticket date with the given pattern, e.g. "05-03-2024" with "dd MMMM"
     * gives "05 March". Null or a text that does not parse is returned as is.
     */
    public static String getTicketSimpleDatePattern(String ticketDate, String pattern) {
        if (ticketDate == null) {
            return null;
        }
        DateFormat ticketFormat = new SimpleDateFormat(TICKET_DATE_PATTERN, Locale.US);
        try {
            Date date = ticketFormat.parse(ticketDate);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return ticketDate;
        }
    }
}
