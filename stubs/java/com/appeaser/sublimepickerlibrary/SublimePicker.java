// Stand-in for SublimePicker of the SublimePicker library (com.appeaser.sublimepickerlibrary):
// a platform DatePicker with Cancel and OK buttons.
package com.appeaser.sublimepickerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Inflatable from XML. initializePicker sets the shown date and the listener; OK
 * (android.R.id.button1) hands the picked day to onDateTimeRecurrenceSet, Cancel
 * (android.R.id.button2) calls onCancelled.
 */
public class SublimePicker extends LinearLayout {

    private final DatePicker datePicker;
    private SublimeListenerAdapter listener;
    private Calendar initialDate = Calendar.getInstance();

    public SublimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        datePicker = new DatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initializePicker(SublimeOptions options, SublimeListenerAdapter listener) {
        this.listener = listener;
        initialDate = options.getDateParams();
        datePicker.updateDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Limits the choice to today up to the given number of days ahead.
     */
    public void initializeBoundaries(int daysAhead) {
        Calendar min = Calendar.getInstance();
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        min.set(Calendar.SECOND, 0);
        min.set(Calendar.MILLISECOND, 0);
        Calendar max = (Calendar) min.clone();
        max.add(Calendar.DAY_OF_MONTH, daysAhead);
        max.add(Calendar.MILLISECOND, 24 * 60 * 60 * 1000 - 1);
        // The maximum goes first, so the range never ends before it starts in between.
        datePicker.setMaxDate(max.getTimeInMillis());
        datePicker.setMinDate(min.getTimeInMillis());
    }

    private void confirm() {
        if (listener == null) {
            return;
        }
        // The day comes from the picker; the time of day stays that of the initial date.
        Calendar picked = (Calendar) initialDate.clone();
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        listener.onDateTimeRecurrenceSet(this, new SelectedDate(picked),
                picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE),
                SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
    }
}
