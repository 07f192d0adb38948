/*
 * Connects the DirectionActivity fields marked with @Bind to the views of its layout, and releases
 * them again. ButterKnife.bind(this) in the activity's onCreate reaches bind, which looks up each
 * of the six fields' views by id in the source and casts it to the field's type. unbind sets the
 * same six fields back to null. Both methods must list the same fields as the activity's @Bind
 * annotations.
 */
package ua.lorvotix.gd.main.search;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class DirectionActivity$$ViewBinder<T extends DirectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. The quoted text names the field in the error that findRequiredView
    // raises when the id is absent from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.stationClearImageView, "field 'stationClearImageView'");
    target.stationClearImageView = finder.castView(view, R.id.stationClearImageView, "field 'stationClearImageView'");
    view = finder.findRequiredView(source, R.id.stationsListView, "field 'stationsListView'");
    target.stationsListView = finder.castView(view, R.id.stationsListView, "field 'stationsListView'");
    view = finder.findRequiredView(source, R.id.stationEditText, "field 'stationEditText'");
    target.stationEditText = finder.castView(view, R.id.stationEditText, "field 'stationEditText'");
    view = finder.findRequiredView(source, R.id.stationProgressBar, "field 'stationProgressBar'");
    target.stationProgressBar = finder.castView(view, R.id.stationProgressBar, "field 'stationProgressBar'");
    view = finder.findRequiredView(source, R.id.titleDirectionTextView, "field 'titleDirectionTextView'");
    target.titleDirectionTextView = finder.castView(view, R.id.titleDirectionTextView, "field 'titleDirectionTextView'");
    view = finder.findRequiredView(source, R.id.noConnectionLinearLayout, "field 'noConnectionLinearLayout'");
    target.noConnectionLinearLayout = finder.castView(view, R.id.noConnectionLinearLayout, "field 'noConnectionLinearLayout'");
  }

  @Override
  public void unbind(T target) {
    target.stationClearImageView = null;
    target.stationsListView = null;
    target.stationEditText = null;
    target.stationProgressBar = null;
    target.titleDirectionTextView = null;
    target.noConnectionLinearLayout = null;
  }
}
