/*
 * Fills a train row holder's six view fields from its layout. bind finds each view by id in
 * source, requires it to be present, and casts it to the field's declared type. unbind clears the
 * same six fields so the holder no longer references the views.
 */
package ua.lorvotix.gd.searchbot.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SingleCheckTrainAdapter$TrainViewHolder$$ViewBinder<T extends SingleCheckTrainAdapter.TrainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, and the quoted field name goes into
    // that failure's message. castView likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.trainCheckBox, "field 'trainCheckBox'");
    target.trainCheckBox = finder.castView(view, R.id.trainCheckBox, "field 'trainCheckBox'");
    view = finder.findRequiredView(source, R.id.trainNumberAndDirectionTextView, "field 'trainNumberAndDirectionTextView'");
    target.trainNumberAndDirectionTextView = finder.castView(view, R.id.trainNumberAndDirectionTextView, "field 'trainNumberAndDirectionTextView'");
    view = finder.findRequiredView(source, R.id.departureTimeTextView, "field 'departureTimeTextView'");
    target.departureTimeTextView = finder.castView(view, R.id.departureTimeTextView, "field 'departureTimeTextView'");
    view = finder.findRequiredView(source, R.id.arrivalTimeTextView, "field 'arrivalTimeTextView'");
    target.arrivalTimeTextView = finder.castView(view, R.id.arrivalTimeTextView, "field 'arrivalTimeTextView'");
    view = finder.findRequiredView(source, R.id.tripDurationTimeTextView, "field 'tripDurationTimeTextView'");
    target.tripDurationTimeTextView = finder.castView(view, R.id.tripDurationTimeTextView, "field 'tripDurationTimeTextView'");
    view = finder.findRequiredView(source, R.id.ticketPriceTimeTextView, "field 'ticketPriceTimeTextView'");
    target.ticketPriceTimeTextView = finder.castView(view, R.id.ticketPriceTimeTextView, "field 'ticketPriceTimeTextView'");
  }

  /**
   * Every field set in bind is nulled here, so a field added to one method needs the matching line
   * in the other.
   */
  @Override public void unbind(T target) {
    target.trainCheckBox = null;
    target.trainNumberAndDirectionTextView = null;
    target.departureTimeTextView = null;
    target.arrivalTimeTextView = null;
    target.tripDurationTimeTextView = null;
    target.ticketPriceTimeTextView = null;
  }
}
