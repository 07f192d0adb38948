package ua.lorvotix.gd.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Platform date picker dialog. The arguments "year", "month" (1-based) and "day" give the date it
 * opens on (today when absent); the picked date goes to the callback with a 0-based month.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;
    private long minDate = -1;
    private long maxDate = -1;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDateSet) {
        this.onDateSet = onDateSet;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        Bundle args = getArguments();
        if (args != null && args.containsKey("year")) {
            year = args.getInt("year");
            month = args.getInt("month") - 1;
            day = args.getInt("day");
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSet, year, month, day);
        // The max date is set first: a min date after the current max would be rejected.
        if (maxDate >= 0) dialog.getDatePicker().setMaxDate(maxDate);
        if (minDate >= 0) dialog.getDatePicker().setMinDate(minDate);
        return dialog;
    }
}
