/*
 * Connects a SettingsFragment to its inflated layout. bind looks up each required view by id and
 * stores it in the matching fragment field. For the clickable rows and the configure button, it
 * also installs a click listener that forwards to the fragment's single click(View) method. unbind
 * clears the stored fields so the fragment no longer points at the old views.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvotix.views.segmentedcontrol.SegmentedGroup;

import ua.lorvotix.gd.R;

public class SettingsFragment$$ViewBinder<T extends ua.lorvotix.gd.searchbot.fragments.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id here
    // must exist in the inflated layout. castView then converts the plain View to the field's
    // SegmentedGroup type.
    view = finder.findRequiredView(source, R.id.passengerCountSegmentedGroup, "field 'passengerCountSegmentedGroup'");
    target.passengerCountSegmentedGroup = finder.castView(view, R.id.passengerCountSegmentedGroup, "field 'passengerCountSegmentedGroup'");
    view = finder.findRequiredView(source, R.id.passengerCountView, "field 'passengerCountView'");
    target.passengerCountView = view;
    view = finder.findRequiredView(source, R.id.timePriorityView, "field 'timePriorityView' and method 'click'");
    target.timePriorityView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession. Every row routes to the same click method, which tells the rows apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.carTypeView, "field 'carTypeView' and method 'click'");
    target.carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.isLowView, "field 'isLowView' and method 'click'");
    target.isLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.noSideView, "field 'noSideView' and method 'click'");
    target.noSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.oneCoupeView, "field 'oneCoupeView' and method 'click'");
    target.oneCoupeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pricePriorityView, "field 'pricePriorityView' and method 'click'");
    target.pricePriorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.searchTimeView, "field 'searchTimeView' and method 'click'");
    target.searchTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The configure button gets a listener but has no field, so it is looked up only to attach the
    // click handler, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.configureSearchBotButton, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay attached to the views and still
    // hold the target.
    target.passengerCountSegmentedGroup = null;
    target.passengerCountView = null;
    target.timePriorityView = null;
    target.carTypeView = null;
    target.isLowView = null;
    target.noSideView = null;
    target.oneCoupeView = null;
    target.pricePriorityView = null;
    target.searchTimeView = null;
  }
}
