// Stand-in for SelectedDate of the SublimePicker library (com.appeaser.sublimepickerlibrary).
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/**
 * The day the user confirmed in a SublimePicker (single dates only).
 */
public class SelectedDate {

    private final Calendar firstDate;

    public SelectedDate(Calendar date) {
        this.firstDate = date;
    }

    public Calendar getFirstDate() {
        return firstDate;
    }
}
