/*
 * Binds the passenger card's name TextView by id into the view holder's field, and unbind sets the
 * field back to null.
 */
package ua.lorvotix.gd.passenger;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class PassengerRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends ua.lorvotix.gd.passenger.PassengerRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
  }

  @Override
  public void unbind(T target) {
    target.nameTextView = null;
  }
}
