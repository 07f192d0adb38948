/*
 * Wires SignInActivity's layout to its fields and click handler with ButterKnife. bind looks up
 * each required view by id, casts it into the matching package-private field, and sets listeners
 * on the Facebook and Google buttons that call target.click. unbind sets the three view fields
 * back to null.
 */
package ua.lorvotix.gd.authorization;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class SignInActivity$$ViewBinder<T extends ua.lorvotix.gd.authorization.SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error thrown when the id is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.authorizationMainLayout, "field 'authorizationMainLayout'");
    target.authorizationMainLayout = finder.castView(view, R.id.authorizationMainLayout, "field 'authorizationMainLayout'");
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.plusImageButton, "method 'click'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables, so a quick double
    // tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebookImageButton, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.authorizationMainLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
  }
}
