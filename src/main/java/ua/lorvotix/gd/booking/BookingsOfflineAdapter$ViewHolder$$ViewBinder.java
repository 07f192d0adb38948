/*
 * Finds the id and train-number text views of a BookingsOfflineAdapter row by resource id and
 * assigns them to the holder; unbind clears both references.
 */
package ua.lorvotix.gd.booking;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class BookingsOfflineAdapter$ViewHolder$$ViewBinder<T extends BookingsOfflineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.idTextView, "field 'idTextView'");
    target.idTextView = finder.castView(view, R.id.idTextView, "field 'idTextView'");
    view = finder.findRequiredView(source, R.id.trainNumberTextView, "field 'trainNumberTextView'");
    target.trainNumberTextView = finder.castView(view, R.id.trainNumberTextView, "field 'trainNumberTextView'");
  }

  @Override public void unbind(T target) {
    target.idTextView = null;
    target.trainNumberTextView = null;
  }
}
