/*
 * Looks up the five text views of a ticket-detail row by resource id and stores them in the
 * matching fields of a TicketsDetailAdapter.ViewHolder, then clears those fields again on unbind.
 * ButterKnife.bind on the holder reaches this binder. Each lookup is required, so a row layout
 * lacking one of the ids fails at bind time instead of leaving a null field.
 */
package ua.lorvotix.gd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class TicketsDetailAdapter$ViewHolder$$ViewBinder<T extends TicketsDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fetches the view from source, and castView
   * converts it to the field's type. The quoted field name is used in the error message if either
   * step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trainFullNameTextView, "field 'trainFullNameTextView'");
    target.trainFullNameTextView = finder.castView(view, R.id.trainFullNameTextView, "field 'trainFullNameTextView'");
    view = finder.findRequiredView(source, R.id.carTypeAndPlaceTextView, "field 'carTypeAndPlaceTextView'");
    target.carTypeAndPlaceTextView = finder.castView(view, R.id.carTypeAndPlaceTextView, "field 'carTypeAndPlaceTextView'");
    view = finder.findRequiredView(source, R.id.departureDateTextView, "field 'departureDateTextView'");
    target.departureDateTextView = finder.castView(view, R.id.departureDateTextView, "field 'departureDateTextView'");
    view = finder.findRequiredView(source, R.id.arrivalDateTextView, "field 'arrivalDateTextView'");
    target.arrivalDateTextView = finder.castView(view, R.id.arrivalDateTextView, "field 'arrivalDateTextView'");
    view = finder.findRequiredView(source, R.id.timeInTrainTextView, "field 'timeInTrainTextView'");
    target.timeInTrainTextView = finder.castView(view, R.id.timeInTrainTextView, "field 'timeInTrainTextView'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.trainFullNameTextView = null;
    target.carTypeAndPlaceTextView = null;
    target.departureDateTextView = null;
    target.arrivalDateTextView = null;
    target.timeInTrainTextView = null;
  }
}
