/*
 * Connects each annotated view field of a PassengerLinearLayout to the view with the matching id
 * in its inflated layout, and clears those fields again. bind looks up all eleven views through
 * the Finder and casts each to its field's type. unbind sets the same eleven fields back to null.
 * bind only works once the layout has been inflated into the target, which is why
 * PassengerLinearLayout calls ButterKnife.bind right after inflating.
 */
package ua.lorvotix.gd.view.passengers;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class PassengerLinearLayout$$ViewBinder<T extends PassengerLinearLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail
   * instead of leaving a null field. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup, and castView converts it to the declared
    // field type. A view of the wrong class fails here rather than later.
    view = finder.findRequiredView(source, R.id.passengerNumberTextView, "field 'passengerNumberTextView'");
    target.passengerNumberTextView = finder.castView(view, R.id.passengerNumberTextView, "field 'passengerNumberTextView'");
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
    view = finder.findRequiredView(source, R.id.lastNameEditText, "field 'lastNameEditText'");
    target.lastNameEditText = finder.castView(view, R.id.lastNameEditText, "field 'lastNameEditText'");
    view = finder.findRequiredView(source, R.id.documentNumberEditText, "field 'documentNumberEditText'");
    target.documentNumberEditText = finder.castView(view, R.id.documentNumberEditText, "field 'documentNumberEditText'");
    view = finder.findRequiredView(source, R.id.birthDateEditText, "field 'birthDateEditText'");
    target.birthDateEditText = finder.castView(view, R.id.birthDateEditText, "field 'birthDateEditText'");
    view = finder.findRequiredView(source, R.id.birthDateSpinner, "field 'birthDateSpinner'");
    target.birthDateSpinner = finder.castView(view, R.id.birthDateSpinner, "field 'birthDateSpinner'");
    view = finder.findRequiredView(source, R.id.passengerDDTextView, "field 'passengerDDTextView'");
    target.passengerDDTextView = finder.castView(view, R.id.passengerDDTextView, "field 'passengerDDTextView'");
    view = finder.findRequiredView(source, R.id.passengerSpinner, "field 'passengerSpinner'");
    target.passengerSpinner = finder.castView(view, R.id.passengerSpinner, "field 'passengerSpinner'");
    view = finder.findRequiredView(source, R.id.genderSegmentedGroup, "field 'genderSegmentedGroup'");
    target.genderSegmentedGroup = finder.castView(view, R.id.genderSegmentedGroup, "field 'genderSegmentedGroup'");
    view = finder.findRequiredView(source, R.id.manRadioButton, "field 'manRadioButton'");
    target.manRadioButton = finder.castView(view, R.id.manRadioButton, "field 'manRadioButton'");
    view = finder.findRequiredView(source, R.id.womanRadioButton, "field 'womanRadioButton'");
    target.womanRadioButton = finder.castView(view, R.id.womanRadioButton, "field 'womanRadioButton'");
  }

  /**
   * After this runs, any method of the target that touches its views would hit null fields, so it
   * belongs at the end of the view's use.
   */
  @Override public void unbind(T target) {
    target.passengerNumberTextView = null;
    target.nameEditText = null;
    target.lastNameEditText = null;
    target.documentNumberEditText = null;
    target.birthDateEditText = null;
    target.birthDateSpinner = null;
    target.passengerDDTextView = null;
    target.passengerSpinner = null;
    target.genderSegmentedGroup = null;
    target.manRadioButton = null;
    target.womanRadioButton = null;
  }
}
