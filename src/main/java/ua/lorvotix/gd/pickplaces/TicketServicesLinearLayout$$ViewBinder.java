/*
 * Finds the services panel's two check boxes, the tea cup radio group and its two buttons in the
 * given source, casts each one to its field's type and stores it on the panel. unbind sets the
 * same five fields back to null. No listeners are attached here.
 */
package ua.lorvotix.gd.pickplaces;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class TicketServicesLinearLayout$$ViewBinder<T extends TicketServicesLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field bedLineCheckbox is bound to the id cbDisclaimerOfBedLinen, so the field name and
    // the id differ.
    view = finder.findRequiredView(source, R.id.cbDisclaimerOfBedLinen, "field 'bedLineCheckbox'");
    target.bedLineCheckbox = finder.castView(view, R.id.cbDisclaimerOfBedLinen, "field 'bedLineCheckbox'");
    view = finder.findRequiredView(source, R.id.oneTeaCheckBox, "field 'oneTeaCheckBox'");
    target.oneTeaCheckBox = finder.castView(view, R.id.oneTeaCheckBox, "field 'oneTeaCheckBox'");
    view = finder.findRequiredView(source, R.id.radioTeaCups, "field 'radioTeaCups'");
    target.radioTeaCups = finder.castView(view, R.id.radioTeaCups, "field 'radioTeaCups'");
    view = finder.findRequiredView(source, R.id.radioOne, "field 'radioOne'");
    target.radioOne = finder.castView(view, R.id.radioOne, "field 'radioOne'");
    view = finder.findRequiredView(source, R.id.radioTwo, "field 'radioTwo'");
    target.radioTwo = finder.castView(view, R.id.radioTwo, "field 'radioTwo'");
  }

  @Override public void unbind(T target) {
    target.bedLineCheckbox = null;
    target.oneTeaCheckBox = null;
    target.radioTeaCups = null;
    target.radioOne = null;
    target.radioTwo = null;
  }
}
