/*
 * Finds the two views BookingsOfflineActivity needs by resource id and stores them in its fields;
 * unbind sets both fields back to null so the activity no longer holds them.
 */
package ua.lorvotix.gd.booking;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class BookingsOfflineActivity$$ViewBinder<T extends BookingsOfflineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so binding must
    // follow setContentView.
    view = finder.findRequiredView(source, R.id.bookingsExtraRecyclerView, "field 'bookingsExtraRecyclerView'");
    target.bookingsExtraRecyclerView = finder.castView(view, R.id.bookingsExtraRecyclerView, "field 'bookingsExtraRecyclerView'");
    view = finder.findRequiredView(source, R.id.emptyBonusesListLayout, "field 'emptyBonusesListLayout'");
    target.emptyBonusesListLayout = finder.castView(view, R.id.emptyBonusesListLayout, "field 'emptyBonusesListLayout'");
  }

  @Override public void unbind(T target) {
    target.bookingsExtraRecyclerView = null;
    target.emptyBonusesListLayout = null;
  }
}
