/*
 * Checks TicketsDate's dd-MM-yyyy text and that isDateOutdated goes by calendar day, not by the
 * time within it.
 */
package com.lorvotix.railway.api.model.searchdata;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TicketsDateTest {

    @Test
    public void printsDayMonthYearAsTheApiWants() {
        Calendar calendar = Calendar.getInstance();
        // 23:59 still prints as the 5th.
        calendar.set(2024, Calendar.MARCH, 5, 23, 59);

        assertEquals("05-03-2024", new TicketsDate(calendar).toString());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime()),
                new TicketsDate().toString());
    }

    @Test
    public void onlyDaysBeforeTodayAreOutdated() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Today at midnight is earlier than now but not outdated.
        assertFalse(new TicketsDate(calendar).isDateOutdated());

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        // Yesterday is outdated even late in the day.
        assertTrue(new TicketsDate(calendar).isDateOutdated());

        // Two days on from yesterday is tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        assertFalse(new TicketsDate(calendar).isDateOutdated());
    }
}
