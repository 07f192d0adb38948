/*
 * Binds the quick-login layout's child views to its fields and routes their events to its
 * handlers. bind looks up each required view by id in source and casts it into the matching target
 * field. It attaches listeners to four of the views: text changes on the email field go to
 * onTextChanged, editor actions on the password and phone fields go to onEditorAction, and clicks
 * on the forgot-password text go to click. unbind clears the eight view fields on the target but
 * leaves the listeners on the views.
 */
package ua.lorvotix.gd.view.quicklogin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class QuickLoginLinearLayout$$ViewBinder<T extends QuickLoginLinearLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so the layout must contain all eight
   * ids; each quoted string names the field and method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emailProgressBar, "field 'emailProgressBar'");
    target.emailProgressBar = finder.castView(view, R.id.emailProgressBar, "field 'emailProgressBar'");
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText' and method 'onTextChanged'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'onEditorAction'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // The KeyEvent is dropped, and the target's return value is passed back, which decides
      // whether the IME action counts as consumed.
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'onEditorAction'");
    target.phoneNumberEditText = finder.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordInputLayout, "field 'passwordInputLayout'");
    target.passwordInputLayout = finder.castView(view, R.id.passwordInputLayout, "field 'passwordInputLayout'");
    view = finder.findRequiredView(source, R.id.phoneNumberRelativeLayout, "field 'phoneNumberRelativeLayout'");
    target.phoneNumberRelativeLayout = finder.castView(view, R.id.phoneNumberRelativeLayout, "field 'phoneNumberRelativeLayout'");
    view = finder.findRequiredView(source, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView' and method 'click'");
    target.forgotPasswordTextView = finder.castView(view, R.id.forgotPasswordTextView, "field 'forgotPasswordTextView'");
    // DebouncingOnClickListener suppresses taps that follow too closely on a handled one before
    // calling doClick, so rapid taps give one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.socialLoginDescriptionTextView, "field 'socialLoginDescriptionTextView'");
    target.socialLoginDescriptionTextView = finder.castView(view, R.id.socialLoginDescriptionTextView, "field 'socialLoginDescriptionTextView'");
  }

  /**
   * Only the fields are nulled; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.emailProgressBar = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.phoneNumberEditText = null;
    target.passwordInputLayout = null;
    target.phoneNumberRelativeLayout = null;
    target.forgotPasswordTextView = null;
    target.socialLoginDescriptionTextView = null;
  }
}
