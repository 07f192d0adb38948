/*
 * Binds the add form's passenger layout for PassengerAddFragment. bind finds the required view by
 * id and casts it into the fragment's field, and unbind clears that field again.
 */
package ua.lorvotix.gd.passenger;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class PassengerAddFragment$$ViewBinder<T extends ua.lorvotix.gd.passenger.PassengerAddFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passengerLinearLayout, "field 'passengerLinearLayout'");
    target.passengerLinearLayout = finder.castView(view, R.id.passengerLinearLayout, "field 'passengerLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.passengerLinearLayout = null;
  }
}
