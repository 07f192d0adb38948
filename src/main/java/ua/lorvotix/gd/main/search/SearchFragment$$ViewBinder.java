/*
 * Wires a SearchFragment to its inflated layout. bind looks up each view by id, stores the typed
 * view into the fragment's matching field, and attaches a debouncing click listener. Every one of
 * those listeners forwards to the same target.click(View), which tells the views apart by id.
 * unbind clears the stored field references afterwards, so a bind must come before any use of
 * those fields.
 */
package ua.lorvotix.gd.main.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class SearchFragment$$ViewBinder<T extends ua.lorvotix.gd.main.search.SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // absent, so a layout missing any of these views breaks at bind time rather than later in
    // click handling.
    view = finder.findRequiredView(source, R.id.fromEditText, "field 'fromEditText' and method 'click'");
    // castView checks the found view against the field's declared type; the description string
    // names the field so a mismatch points at it.
    target.fromEditText = finder.castView(view, R.id.fromEditText, "field 'fromEditText'");
    // DebouncingOnClickListener drops a rapid second click before the first has been handled, so a
    // double tap cannot, for example, start DirectionActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toEditText, "field 'toEditText' and method 'click'");
    target.toEditText = finder.castView(view, R.id.toEditText, "field 'toEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarTextView, "field 'calendarTextView' and method 'click'");
    target.calendarTextView = finder.castView(view, R.id.calendarTextView, "field 'calendarTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // Views that only need a field and no click handling get no listener.
    view = finder.findRequiredView(source, R.id.mainSearchScrollView, "field 'mainScrollView'");
    target.mainScrollView = finder.castView(view, R.id.mainSearchScrollView, "field 'mainScrollView'");
    view = finder.findRequiredView(source, R.id.searchCalendarPicker, "field 'searchCalendarPicker'");
    target.searchCalendarPicker = finder.castView(view, R.id.searchCalendarPicker, "field 'searchCalendarPicker'");
    view = finder.findRequiredView(source, R.id.searchTicketsButton, "field 'searchTicketsButton' and method 'click'");
    target.searchTicketsButton = finder.castView(view, R.id.searchTicketsButton, "field 'searchTicketsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swapCardView, "field 'swapCardView' and method 'click'");
    target.swapCardView = finder.castView(view, R.id.swapCardView, "field 'swapCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swapIconImageView, "field 'swapIconImageView'");
    target.swapIconImageView = finder.castView(view, R.id.swapIconImageView, "field 'swapIconImageView'");
    view = finder.findRequiredView(source, R.id.fromIconImageView, "field 'fromIconImageView'");
    target.fromIconImageView = finder.castView(view, R.id.fromIconImageView, "field 'fromIconImageView'");
    view = finder.findRequiredView(source, R.id.toIconImageView, "field 'toIconImageView'");
    target.toIconImageView = finder.castView(view, R.id.toIconImageView, "field 'toIconImageView'");
    view = finder.findRequiredView(source, R.id.noConnectionLinearLayout, "field 'noConnectionLinearLayout'");
    target.noConnectionLinearLayout = finder.castView(view, R.id.noConnectionLinearLayout, "field 'noConnectionLinearLayout'");
    // The three container layouts are bound only for clicks and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.fromRelativeLayout, "method 'click'");
    // Tapping the container or the inner field reaches the same click case, so both open the same
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toRelativeLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.calendarRelativeLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
    target.noConnectionLinearLayout = null;
  }
}
