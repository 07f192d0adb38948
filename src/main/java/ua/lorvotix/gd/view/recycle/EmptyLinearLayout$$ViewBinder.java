/*
 * Binds an EmptyLinearLayout's icon and message views by resource id. bind looks up each required
 * view in the source and casts it into the target's field, and unbind clears both fields so the
 * target stops holding the views.
 */
package ua.lorvotix.gd.view.recycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class EmptyLinearLayout$$ViewBinder<T extends ua.lorvotix.gd.view.recycle.EmptyLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the error raised when no view with this id exists in
    // the source.
    view = finder.findRequiredView(source, R.id.emptyIconImageView, "field 'emptyIconImageView'");
    target.emptyIconImageView = finder.castView(view, R.id.emptyIconImageView, "field 'emptyIconImageView'");
    view = finder.findRequiredView(source, R.id.emptyMessageTextView, "field 'emptyMessageTextView'");
    target.emptyMessageTextView = finder.castView(view, R.id.emptyMessageTextView, "field 'emptyMessageTextView'");
  }

  @Override public void unbind(T target) {
    target.emptyIconImageView = null;
    target.emptyMessageTextView = null;
  }
}
