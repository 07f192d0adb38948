/*
 * Looks up each view the activity binds by id in the given source, casts it to its field's type
 * and stores it on the target. It also attaches debounced click listeners that send taps on the
 * description icon and on the book button to the activity's onClick. unbind sets the stored view
 * fields back to null, so the target no longer holds them; the listeners already set on the views
 * stay in place.
 */
package ua.lorvotix.gd.pickplaces;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class PickPlacesActivity$$ViewBinder<T extends PickPlacesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field that needs this id, for the error raised when the
    // view is absent from the source.
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.wrongCarMapTextView, "field 'wrongCarMapTextView'");
    target.wrongCarMapTextView = finder.castView(view, R.id.wrongCarMapTextView, "field 'wrongCarMapTextView'");
    view = finder.findRequiredView(source, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    target.operationTypeTextView = finder.castView(view, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    view = finder.findRequiredView(source, R.id.carsGridView, "field 'carsGridView'");
    target.carsGridView = finder.castView(view, R.id.carsGridView, "field 'carsGridView'");
    // This view is both a field and a click target, so one lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView' and method 'onClick'");
    target.operationTypeDescriptionImageView = finder.castView(view, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }

      });
    view = finder.findRequiredView(source, R.id.ticketServicesLinearLayout, "field 'ticketServicesLinearLayout'");
    target.ticketServicesLinearLayout = finder.castView(view, R.id.ticketServicesLinearLayout, "field 'ticketServicesLinearLayout'");
    // The book button has no field, so it is looked up only to attach the listener, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bookButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }

      });
  }

  @Override public void unbind(T target) {
    target.flContainer = null;
    target.wrongCarMapTextView = null;
    target.operationTypeTextView = null;
    target.carsGridView = null;
    target.operationTypeDescriptionImageView = null;
    target.ticketServicesLinearLayout = null;
  }
}
