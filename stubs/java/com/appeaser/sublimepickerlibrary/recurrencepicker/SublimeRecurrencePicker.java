// Stand-in for SublimeRecurrencePicker of the SublimePicker library
// (com.appeaser.sublimepickerlibrary): only the recurrence option type that the date callback
// carries; this stand-in picks no recurrence.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }

    private SublimeRecurrencePicker() {
    }
}
