/*
 * Looks up the three required views and the book button in the given source, casts each one and
 * stores it in the activity's fields, and sends book-button clicks to the activity's onClick.
 * unbind clears the three view fields, and the click listener stays on the button view.
 */
package ua.lorvotix.gd.inputpassenger;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.view.quicklogin.QuickLoginLinearLayout;

public class InputPassengerActivity$$ViewBinder<T extends InputPassengerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted description names the field in
    // that error, so a layout without any of these ids fails here rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.passengerListContainerFrameLayout, "field 'passengerListContainerFrameLayout'");
    target.passengerListContainerFrameLayout = finder.castView(view, R.id.passengerListContainerFrameLayout, "field 'passengerListContainerFrameLayout'");
    view = finder.findRequiredView(source, R.id.passengersScrollView, "field 'passengersScrollView'");
    target.passengersScrollView = finder.castView(view, R.id.passengersScrollView, "field 'passengersScrollView'");
    view = finder.findRequiredView(source, R.id.quickLoginLinearLayout, "field 'quickLoginLL'");
    target.quickLoginLL = finder.castView(view, R.id.quickLoginLinearLayout, "field 'quickLoginLL'");
    view = finder.findRequiredView(source, R.id.bookButton, "method 'onClick'");
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so a quick double tap on the book button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the button's listener still holds the target until the view
   * itself goes away.
   */
  @Override public void unbind(T target) {
    target.passengerListContainerFrameLayout = null;
    target.passengersScrollView = null;
    target.quickLoginLL = null;
  }
}
