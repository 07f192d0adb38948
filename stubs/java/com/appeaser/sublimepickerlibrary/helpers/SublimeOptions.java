// Stand-in for SublimeOptions of the SublimePicker library (com.appeaser.sublimepickerlibrary).
package com.appeaser.sublimepickerlibrary.helpers;

import java.util.Calendar;

/**
 * What a SublimePicker shows. The stand-in has a single-day date picker only, so the picker kind,
 * display options and range flag change nothing; the picker opens at the date given to
 * setDateParams (today when none is given).
 */
public class SublimeOptions {

    public static final int ACTIVATE_DATE_PICKER = 0x01;

    public enum Picker {
        DATE_PICKER
    }

    private Calendar dateParams;

    public void setPickerToShow(Picker picker) {
    }

    public void setDisplayOptions(int displayOptions) {
    }

    public void setCanPickDateRange(boolean canPickDateRange) {
    }

    public void setDateParams(Calendar calendar) {
        dateParams = calendar;
    }

    public Calendar getDateParams() {
        return dateParams != null ? (Calendar) dateParams.clone() : Calendar.getInstance();
    }
}
