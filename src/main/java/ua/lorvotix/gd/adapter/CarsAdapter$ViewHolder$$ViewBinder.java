package ua.lorvotix.gd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class CarsAdapter$ViewHolder$$ViewBinder<T extends CarsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.carNumberTextView, "field 'carNumberTextView'");
    target.carNumberTextView = (TextView) finder.castView(view, R.id.carNumberTextView, "field 'carNumberTextView'");
    view = (View) finder.findRequiredView(source, R.id.availableSeatsTextView, "field 'availableSeatsTextView'");
    target.availableSeatsTextView = (TextView) finder.castView(view, R.id.availableSeatsTextView, "field 'availableSeatsTextView'");
    view = (View) finder.findRequiredView(source, R.id.carLinearLayout, "field 'carLinearLayout'");
    target.carLinearLayout = (LinearLayout) finder.castView(view, R.id.carLinearLayout, "field 'carLinearLayout'");
  }

  /**
   * Drops the view references again.
   */
  @Override public void unbind(T target) {
    target.carNumberTextView = null;
    target.availableSeatsTextView = null;
    target.carLinearLayout = null;
  }
}
