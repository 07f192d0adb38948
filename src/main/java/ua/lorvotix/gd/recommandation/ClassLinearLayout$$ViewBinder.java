/*
 * Connects the four child views of a ClassLinearLayout to its fields after its layout is inflated,
 * and clears them again on unbind. bind finds each view by id inside source and casts it to the
 * field's type; unbind drops the references so these fields no longer hold the views.
 */
package ua.lorvotix.gd.recommandation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class ClassLinearLayout$$ViewBinder<T extends ClassLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
    // The id availableCount is bound to the field availableCountTextView.
    view = finder.findRequiredView(source, R.id.availableCount, "field 'availableCountTextView'");
    target.availableCountTextView = finder.castView(view, R.id.availableCount, "field 'availableCountTextView'");
    view = finder.findRequiredView(source, R.id.priceProgressBar, "field 'priceProgressBar'");
    target.priceProgressBar = finder.castView(view, R.id.priceProgressBar, "field 'priceProgressBar'");
  }

  @Override public void unbind(T target) {
    target.typeTextView = null;
    target.priceTextView = null;
    target.availableCountTextView = null;
    target.priceProgressBar = null;
  }
}
