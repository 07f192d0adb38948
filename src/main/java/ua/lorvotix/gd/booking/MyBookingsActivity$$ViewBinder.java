/*
 * Finds the bookings list view and its empty-state layout of MyBookingsActivity by resource id and
 * assigns them to its fields; unbind clears both.
 */
package ua.lorvotix.gd.booking;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class MyBookingsActivity$$ViewBinder<T extends MyBookingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails with the quoted field name, so the layout must define both views.
    view = finder.findRequiredView(source, R.id.reservationListView, "field 'reservationListView'");
    target.reservationListView = finder.castView(view, R.id.reservationListView, "field 'reservationListView'");
    view = finder.findRequiredView(source, R.id.emptyReservationListLayout, "field 'emptyReservationListLayout'");
    target.emptyReservationListLayout = finder.castView(view, R.id.emptyReservationListLayout, "field 'emptyReservationListLayout'");
  }

  @Override public void unbind(T target) {
    target.reservationListView = null;
    target.emptyReservationListLayout = null;
  }
}
