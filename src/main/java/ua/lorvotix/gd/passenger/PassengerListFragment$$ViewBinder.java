/*
 * Binds the list fragment's two required views, the passenger RecyclerView and the empty-state
 * layout, by id into its fields, and unbind sets both fields back to null.
 */
package ua.lorvotix.gd.passenger;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class PassengerListFragment$$ViewBinder<T extends ua.lorvotix.gd.passenger.PassengerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passengerListRecyclerView, "field 'passengerListRecyclerView'");
    target.passengerListRecyclerView = finder.castView(view, R.id.passengerListRecyclerView, "field 'passengerListRecyclerView'");
    // The id emptyLinearLayout fills the field emptyContainerLinearLayout. The message string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.emptyLinearLayout, "field 'emptyContainerLinearLayout'");
    target.emptyContainerLinearLayout = finder.castView(view, R.id.emptyLinearLayout, "field 'emptyContainerLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.passengerListRecyclerView = null;
    target.emptyContainerLinearLayout = null;
  }
}
