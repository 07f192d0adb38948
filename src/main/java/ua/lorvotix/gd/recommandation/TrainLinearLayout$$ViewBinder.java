/*
 * Connects the six child views of a TrainLinearLayout to its fields after its layout is inflated,
 * and clears them on unbind. bind looks up each view by id inside source, and each failure message
 * names the field the view was meant for. unbind sets every one of those fields to null, so the
 * layout stops holding the views through them.
 */
package ua.lorvotix.gd.recommandation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class TrainLinearLayout$$ViewBinder<T extends TrainLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trainFullNameTextView, "field 'trainFullNameTextView'");
    target.trainFullNameTextView = finder.castView(view, R.id.trainFullNameTextView, "field 'trainFullNameTextView'");
    view = finder.findRequiredView(source, R.id.departureDateTextView, "field 'departureDateTextView'");
    target.departureDateTextView = finder.castView(view, R.id.departureDateTextView, "field 'departureDateTextView'");
    view = finder.findRequiredView(source, R.id.arrivalDateTextView, "field 'arrivalDateTextView'");
    target.arrivalDateTextView = finder.castView(view, R.id.arrivalDateTextView, "field 'arrivalDateTextView'");
    view = finder.findRequiredView(source, R.id.timeInTrainTextView, "field 'timeInTrainTextView'");
    target.timeInTrainTextView = finder.castView(view, R.id.timeInTrainTextView, "field 'timeInTrainTextView'");
    // classLinearLayout is the container that TrainLinearLayout fills with one row per seat class.
    view = finder.findRequiredView(source, R.id.classLinearLayout, "field 'classLinearLayout'");
    target.classLinearLayout = finder.castView(view, R.id.classLinearLayout, "field 'classLinearLayout'");
    // dividerView is a plain View field, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.dividerView = view;
  }

  @Override public void unbind(T target) {
    target.trainFullNameTextView = null;
    target.departureDateTextView = null;
    target.arrivalDateTextView = null;
    target.timeInTrainTextView = null;
    target.classLinearLayout = null;
    target.dividerView = null;
  }
}
