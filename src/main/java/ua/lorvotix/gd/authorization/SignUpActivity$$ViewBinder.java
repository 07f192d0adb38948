/*
 * Wires SignUpActivity's three EditText fields to the etEmail, etPhone and nameEditText ids, each
 * required to be in the layout, and sets them back to null on unbind. No click listeners are set
 * here.
 */
package ua.lorvotix.gd.authorization;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SignUpActivity$$ViewBinder<T extends ua.lorvotix.gd.authorization.SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.etEmail, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.etPhone, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.nameEditText, "field 'nameEditText'");
    target.nameEditText = finder.castView(view, R.id.nameEditText, "field 'nameEditText'");
  }

  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.phoneEditText = null;
    target.nameEditText = null;
  }
}
