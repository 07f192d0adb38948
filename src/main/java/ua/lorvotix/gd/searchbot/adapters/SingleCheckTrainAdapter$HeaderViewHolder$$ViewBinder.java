/*
 * Connects the header row's views to its holder: bind looks up the check box and its surrounding
 * layout in source by id, requires each one to exist, and casts it into the holder field. unbind
 * sets both fields back to null.
 */
package ua.lorvotix.gd.searchbot.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SingleCheckTrainAdapter$HeaderViewHolder$$ViewBinder<T extends SingleCheckTrainAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.anyTrainCheckBox, "field 'anyTrainCheckBox'");
    target.anyTrainCheckBox = finder.castView(view, R.id.anyTrainCheckBox, "field 'anyTrainCheckBox'");
    view = finder.findRequiredView(source, R.id.checkBoxLinearLayout, "field 'checkBoxLinearLayout'");
    target.checkBoxLinearLayout = finder.castView(view, R.id.checkBoxLinearLayout, "field 'checkBoxLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.anyTrainCheckBox = null;
    target.checkBoxLinearLayout = null;
  }
}
