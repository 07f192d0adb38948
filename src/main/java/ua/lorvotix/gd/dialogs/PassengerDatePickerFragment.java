/*
 * Shows a date picker for a passenger, preset from arguments and limited to a window that ends
 * today. newInstance packs day, 1-based month, year and the departure time into the arguments.
 * onCreateDialog reads them back, fills any zero part from today, and returns a DatePickerDialog
 * whose onDateChanged recomputes the bounds on each change. The bounds run from fourteen years
 * before departure plus one day up to today. The chosen date reaches the caller only through the
 * listener given to setOnPickerDateSet.
 */
package ua.lorvotix.gd.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.DatePicker;

import com.lorvotix.gd.logic.utils.BrokenSamsung;

import java.util.Calendar;

import ua.lorvotix.gd.interfaces.OnPickerDateSet;
import ua.lorvotix.gd.view.OneDialogFragment;

public class PassengerDatePickerFragment extends OneDialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = "PassengerDatePickerFragment";
    private static final String KEY_DAY = "day";
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";
    private static final String KEY_DATE_MILLIS = "dateInMillis";
    /**
     * These are the years getMinDate subtracts from the departure date to get the earliest
     * selectable date.
     */
    private final int MAX_CHILD_AGE = 14;
    /**
     * This is recomputed inside onDateChanged on every date change, from the fixed departure
     * argument.
     */
    private Calendar minDate;
    protected OnPickerDateSet onPickerDateSet;

    public static PassengerDatePickerFragment newInstance(int day, int month, int year, long dateInMillis) {
        PassengerDatePickerFragment datePickerFragment = new PassengerDatePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DAY, day);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_YEAR, year);
        bundle.putLong(KEY_DATE_MILLIS, dateInMillis);
        datePickerFragment.setArguments(bundle);
        return datePickerFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A zero in any part, including the default for a missing key, means that part has no
        // preset and falls back to today. The month is expected 1-based and is converted below.
        final int etDay = getArguments().getInt(KEY_DAY, 0);
        final int etMonth = getArguments().getInt(KEY_MONTH, 0);
        int etYear = getArguments().getInt(KEY_YEAR, 0);
        final long departureDateMillis = getArguments().getLong(KEY_DATE_MILLIS, 0);

        Calendar today = Calendar.getInstance();

        int pickDay;
        int pickMonth;
        int pickYear;

        if (etDay == 0) pickDay = today.get(Calendar.DAY_OF_MONTH);
        else pickDay = etDay;

        if (etMonth == 0) pickMonth = today.get(Calendar.MONTH);
        else pickMonth = etMonth - 1;

        if (etYear == 0) pickYear = today.get(Calendar.YEAR);
        else pickYear = etYear;

        //workaround for broken Samsung devices
        Context context = getActivity();
        // Only on these devices is the dialog wrapped in the Holo light dialog theme; elsewhere
        // the activity's own theme applies.
        if (BrokenSamsung.isBrokenSamsungDevice()) context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);

        // The date-change callback is overridden so the allowed range is applied as the user moves
        // the picker.
        return new DatePickerDialog(context, this, pickYear, pickMonth, pickDay){
            @Override
            public void onDateChanged(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Calendar today = Calendar.getInstance();
                // The newer-API branch below overrides these by setting every time field to its
                // minimum. The older branch keeps the current hour and minute.
                today.set(Calendar.MILLISECOND, 00);
                today.set(Calendar.SECOND, 00);
                minDate = getMinDate(MAX_CHILD_AGE, departureDateMillis);
                // On API 11 and later the picker enforces the range itself. The maximum is today
                // with its time cleared to the start of the day.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    picker.setMinDate(minDate.getTimeInMillis());
                    today.set(Calendar.HOUR_OF_DAY, today.getMinimum(Calendar.HOUR_OF_DAY));
                    today.set(Calendar.MINUTE, today.getMinimum(Calendar.MINUTE));
                    today.set(Calendar.SECOND, today.getMinimum(Calendar.SECOND));
                    today.set(Calendar.MILLISECOND, today.getMinimum(Calendar.MILLISECOND));
                    picker.setMaxDate(today.getTimeInMillis());
                } else {
                    // Older pickers lack setMinDate and setMaxDate. So a date outside the range is
                    // snapped back to the bound it crossed by re-initialising the picker with this
                    // dialog as its listener.
                    if (newDate.before(minDate))
                        picker.init(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH), this);
                    if (newDate.after(today))
                        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), this);
                }
            }
        };
    }

    /**
     * Moves the departure date back by maxChildAge years, then forward one day. For departure D
     * and age 14, the earliest date is D minus 14 years plus 1 day, so a date exactly 14 years
     * before departure is excluded.
     */
    private Calendar getMinDate(int maxChildAge, long departureDateInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(departureDateInMillis);
        c.add(Calendar.YEAR, -maxChildAge);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picked date is forwarded unchanged, with monthOfYear 0-based as DatePicker reports
        // it. Nothing happens if no listener has been set.
        if (onPickerDateSet != null) onPickerDateSet.onPickerDate(view, year, monthOfYear, dayOfMonth);
    }

    public void setOnPickerDateSet(OnPickerDateSet onPickerDateSet) {
        this.onPickerDateSet = onPickerDateSet;
    }
}
