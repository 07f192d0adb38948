/*
 * Connects SearchBotDirectionActivity to its layout: bind looks up each view by id, stores ten of
 * them in the activity's fields, and attaches a click listener to eight views. All eight listeners
 * call the same target.click(View), which tells the views apart by id. Every lookup goes through
 * findRequiredView, so if the layout lacks any of these ids, bind fails instead of leaving a field
 * null. unbind clears the ten fields afterwards, so bind must run again before they are used.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class SearchBotDirectionActivity$$ViewBinder<T extends ua.lorvotix.gd.searchbot.activities.SearchBotDirectionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and each field is assigned from it before the next
        // findRequiredView overwrites it.
        View view;

        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.fromStationEditText, "field 'fromEditText' and method 'click'");
        // The description strings passed to findRequiredView and castView only feed the error
        // message raised when the id is missing or the view has another type.
        target.fromEditText = finder.castView(view, R.id.fromStationEditText, "field 'fromEditText'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap on the from field calls target.click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.toStationEditText, "field 'toEditText' and method 'click'");
        target.toEditText = finder.castView(view, R.id.toStationEditText, "field 'toEditText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotCalendarTextView, "field 'calendarTextView' and method 'click'");
        target.calendarTextView = finder.castView(view, R.id.searchBotCalendarTextView, "field 'calendarTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotMainSearchScrollView, "field 'mainScrollView'");
        // The scroll view and the calendar picker are only stored and get no listener; the
        // activity drives them itself from showCalendar and hideCalendar.
        target.mainScrollView = finder.castView(view, R.id.searchBotMainSearchScrollView, "field 'mainScrollView'");
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotCalendarPicker, "field 'searchCalendarPicker'");
        target.searchCalendarPicker = finder.castView(view, R.id.searchBotCalendarPicker, "field 'searchCalendarPicker'");
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotSearchTicketsButton, "field 'searchTicketsButton' and method 'click'");
        target.searchTicketsButton = finder.castView(view, R.id.searchBotSearchTicketsButton, "field 'searchTicketsButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotSwapCardView, "field 'swapCardView' and method 'click'");
        target.swapCardView = finder.castView(view, R.id.searchBotSwapCardView, "field 'swapCardView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotSwapIconImageView, "field 'swapIconImageView'");
        // The three icon views take no clicks: the swap icon is the one the activity rotates, and
        // setData redraws the two pin icons.
        target.swapIconImageView = finder.castView(view, R.id.searchBotSwapIconImageView, "field 'swapIconImageView'");
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotFromIconImageView, "field 'fromIconImageView'");
        target.fromIconImageView = finder.castView(view, R.id.searchBotFromIconImageView, "field 'fromIconImageView'");
        // Injecting findViewById
        view = finder.findRequiredView(source, R.id.searchBotToIconImageView, "field 'toIconImageView'");
        target.toIconImageView = finder.castView(view, R.id.searchBotToIconImageView, "field 'toIconImageView'");

        // Injecting click callbacks
        view = finder.findRequiredView(source, R.id.fromRelativeLayout, "method 'click'");
        // These three row layouts are not stored in fields; they only route taps to click, so
        // tapping anywhere in a row acts like tapping the field inside it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting click callbacks
        view = finder.findRequiredView(source, R.id.toRelativeLayout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // Injecting click callbacks
        view = finder.findRequiredView(source, R.id.calendarRelativeLayout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clears each of the ten fields set in bind; the three row layouts were never stored, so
        // they need no clearing.
        target.fromEditText = null;
        target.toEditText = null;
        target.calendarTextView = null;
        target.mainScrollView = null;
        target.searchCalendarPicker = null;
        target.searchTicketsButton = null;
        target.swapCardView = null;
        target.swapIconImageView = null;
        target.fromIconImageView = null;
        target.toIconImageView = null;
    }
}
