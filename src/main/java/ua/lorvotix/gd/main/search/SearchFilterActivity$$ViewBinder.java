/*
 * Connects SearchFilterActivity's five @Bind fields to its layout views and clears them again.
 * bind finds each view by id in the source and casts it to the field's type, failing with the
 * quoted field name if a view is missing. unbind nulls the same five fields. Both methods must
 * match the fields annotated in the activity, including filterRangeLinearLayout, which receives
 * the range bar created at run time.
 */
package ua.lorvotix.gd.main.search;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchFilterActivity$$ViewBinder<T extends SearchFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fromTimeTextView, "field 'fromTimeTextView'");
    target.fromTimeTextView = finder.castView(view, R.id.fromTimeTextView, "field 'fromTimeTextView'");
    view = finder.findRequiredView(source, R.id.toTimeTextView, "field 'toTimeTextView'");
    target.toTimeTextView = finder.castView(view, R.id.toTimeTextView, "field 'toTimeTextView'");
    view = finder.findRequiredView(source, R.id.allCountTextView, "field 'allCountTextView'");
    target.allCountTextView = finder.castView(view, R.id.allCountTextView, "field 'allCountTextView'");
    view = finder.findRequiredView(source, R.id.resultsCountTextView, "field 'resultsCountTextView'");
    target.resultsCountTextView = finder.castView(view, R.id.resultsCountTextView, "field 'resultsCountTextView'");
    view = finder.findRequiredView(source, R.id.filterRangeLinearLayout, "field 'filterRangeLinearLayout'");
    target.filterRangeLinearLayout = finder.castView(view, R.id.filterRangeLinearLayout, "field 'filterRangeLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.fromTimeTextView = null;
    target.toTimeTextView = null;
    target.allCountTextView = null;
    target.resultsCountTextView = null;
    target.filterRangeLinearLayout = null;
  }
}
