/*
 * Copies six views from an inflated layout into a BlaBlaLinearLayout's package-visible fields, and
 * clears them again on unbind. For each id, bind finds the view in the source with
 * findRequiredView and then casts it to the field's type. The quoted field description is passed
 * to both calls so that a failure names the field it was meant for. unbind sets the same six
 * fields to null.
 */
package ua.lorvotix.gd.recommandation.bla;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class BlaBlaLinearLayout$$ViewBinder<T extends BlaBlaLinearLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for each id in turn. Each lookup is assigned before the next one
   * starts, so the views are filled in declaration order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.findTextView, "field 'findTextView'");
    target.findTextView = finder.castView(view, R.id.findTextView, "field 'findTextView'");
    view = finder.findRequiredView(source, R.id.priceTextView, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.priceTextView, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.durationTextView, "field 'durationTextView'");
    target.durationTextView = finder.castView(view, R.id.durationTextView, "field 'durationTextView'");
    view = finder.findRequiredView(source, R.id.findProgressBar, "field 'findProgressBar'");
    target.findProgressBar = finder.castView(view, R.id.findProgressBar, "field 'findProgressBar'");
    view = finder.findRequiredView(source, R.id.priceProgressBar, "field 'priceProgressBar'");
    target.priceProgressBar = finder.castView(view, R.id.priceProgressBar, "field 'priceProgressBar'");
    view = finder.findRequiredView(source, R.id.durationProgressBar, "field 'durationProgressBar'");
    target.durationProgressBar = finder.castView(view, R.id.durationProgressBar, "field 'durationProgressBar'");
  }

  /**
   * After unbind the target's view fields are null. Any of its methods that use them, such as
   * loadedDetails or onShowProgress, would throw until bind runs again.
   */
  @Override public void unbind(T target) {
    target.findTextView = null;
    target.priceTextView = null;
    target.durationTextView = null;
    target.findProgressBar = null;
    target.priceProgressBar = null;
    target.durationProgressBar = null;
  }
}
