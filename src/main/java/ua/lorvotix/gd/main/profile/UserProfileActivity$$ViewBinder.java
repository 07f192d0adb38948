/*
 * Connects UserProfileActivity to its layout: bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target, then attaches the
 * log-out click handler, and unbind later drops the field references. The target's fields are
 * package-visible because this class writes them directly. bind must run after the layout is set,
 * because the lookups search the source view hierarchy.
 */
package ua.lorvotix.gd.main.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class UserProfileActivity$$ViewBinder<T extends ua.lorvotix.gd.main.profile.UserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * description naming the field or method, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userNameEditText, "field 'userNameEditText'");
    target.userNameEditText = finder.castView(view, R.id.userNameEditText, "field 'userNameEditText'");
    view = finder.findRequiredView(source, R.id.userPhoneNumberEditText, "field 'userPhoneNumberEditText'");
    target.userPhoneNumberEditText = finder.castView(view, R.id.userPhoneNumberEditText, "field 'userPhoneNumberEditText'");
    view = finder.findRequiredView(source, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = finder.castView(view, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'");
    view = finder.findRequiredView(source, R.id.oldPasswordEditText, "field 'oldPasswordEditText'");
    target.oldPasswordEditText = finder.castView(view, R.id.oldPasswordEditText, "field 'oldPasswordEditText'");
    view = finder.findRequiredView(source, R.id.minCharactersTextView, "field 'minCharactersTextView'");
    target.minCharactersTextView = finder.castView(view, R.id.minCharactersTextView, "field 'minCharactersTextView'");
    view = finder.findRequiredView(source, R.id.cardsRecyclerView, "field 'cardsRecyclerView'");
    target.cardsRecyclerView = finder.castView(view, R.id.cardsRecyclerView, "field 'cardsRecyclerView'");
    view = finder.findRequiredView(source, R.id.cardsLinearLayout, "field 'cardsLinearLayout'");
    target.cardsLinearLayout = finder.castView(view, R.id.cardsLinearLayout, "field 'cardsLinearLayout'");
    // The log-out button is not kept in a field; it only gets a debounced listener, which drops
    // repeated taps arriving in quick succession and forwards the rest to target.click.
    view = finder.findRequiredView(source, R.id.logOutButton, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Clears only the eight view fields; the button listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.userNameEditText = null;
    target.userPhoneNumberEditText = null;
    target.newPasswordEditText = null;
    target.confirmPasswordEditText = null;
    target.oldPasswordEditText = null;
    target.minCharactersTextView = null;
    target.cardsRecyclerView = null;
    target.cardsLinearLayout = null;
  }
}
