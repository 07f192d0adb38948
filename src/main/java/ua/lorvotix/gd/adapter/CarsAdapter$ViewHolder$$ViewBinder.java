/*
 * Connects CarsAdapter.ViewHolder to its row layout. bind finds the car number text, the seat
 * count text and the container layout in the source view by id, and casts each into the matching
 * holder field; unbind clears those three fields.
 */
package ua.lorvotix.gd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class CarsAdapter$ViewHolder$$ViewBinder<T extends CarsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if the view is absent or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.carNumberTextView, "field 'carNumberTextView'");
    target.carNumberTextView = finder.castView(view, R.id.carNumberTextView, "field 'carNumberTextView'");
    view = finder.findRequiredView(source, R.id.availableSeatsTextView, "field 'availableSeatsTextView'");
    target.availableSeatsTextView = finder.castView(view, R.id.availableSeatsTextView, "field 'availableSeatsTextView'");
    view = finder.findRequiredView(source, R.id.carLinearLayout, "field 'carLinearLayout'");
    target.carLinearLayout = finder.castView(view, R.id.carLinearLayout, "field 'carLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.carNumberTextView = null;
    target.availableSeatsTextView = null;
    target.carLinearLayout = null;
  }
}
