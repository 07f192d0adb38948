/*
 * Callback that hands over a date picked on a DatePicker, as year, month and day of month.
 */
package ua.lorvotix.gd.interfaces;

import android.widget.DatePicker;

public interface OnPickerDateSet {

    void onPickerDate(DatePicker view, int year, int month, int dayOfMonth);
}
