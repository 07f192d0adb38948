/*
 * Connects BookingsDetailActivity's annotated fields to views in its inflated layout and sends
 * clicks on two of those views to the activity's click method. bind looks up each view by id
 * through the Finder, casts it to the field's type and stores it on the target. unbind later
 * clears those same eight fields. bind must run after the layout is set, because every lookup is
 * required.
 */
package ua.lorvotix.gd.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class BookingsDetailActivity$$ViewBinder<T extends BookingsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description text if the id is absent, so a layout missing
    // any of these views fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ticketsRecyclerView, "field 'ticketsRecyclerView'");
    target.ticketsRecyclerView = finder.castView(view, R.id.ticketsRecyclerView, "field 'ticketsRecyclerView'");
    view = finder.findRequiredView(source, R.id.scoreTrainFullNameTextView, "field 'scoreTrainFullNameTextView'");
    target.scoreTrainFullNameTextView = finder.castView(view, R.id.scoreTrainFullNameTextView, "field 'scoreTrainFullNameTextView'");
    view = finder.findRequiredView(source, R.id.carTypeAndAllPlacesTextView, "field 'carTypeAndAllPlacesTextView'");
    target.carTypeAndAllPlacesTextView = finder.castView(view, R.id.carTypeAndAllPlacesTextView, "field 'carTypeAndAllPlacesTextView'");
    view = finder.findRequiredView(source, R.id.bookingStatusTextView, "field 'bookingStatusTextView'");
    target.bookingStatusTextView = finder.castView(view, R.id.bookingStatusTextView, "field 'bookingStatusTextView'");
    view = finder.findRequiredView(source, R.id.coastTextView, "field 'coastTextView'");
    target.coastTextView = finder.castView(view, R.id.coastTextView, "field 'coastTextView'");
    view = finder.findRequiredView(source, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    target.operationTypeTextView = finder.castView(view, R.id.operationTypeTextView, "field 'operationTypeTextView'");
    view = finder.findRequiredView(source, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView' and method 'click'");
    target.operationTypeDescriptionImageView = finder.castView(view, R.id.operationTypeDescriptionImageView, "field 'operationTypeDescriptionImageView'");
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread pass, so a double tap runs click only once; click tells the two sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bookButton, "field 'bookButton' and method 'click'");
    target.bookButton = finder.castView(view, R.id.bookButton, "field 'bookButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ticketsRecyclerView = null;
    target.scoreTrainFullNameTextView = null;
    target.carTypeAndAllPlacesTextView = null;
    target.bookingStatusTextView = null;
    target.coastTextView = null;
    target.operationTypeTextView = null;
    target.operationTypeDescriptionImageView = null;
    target.bookButton = null;
  }
}
