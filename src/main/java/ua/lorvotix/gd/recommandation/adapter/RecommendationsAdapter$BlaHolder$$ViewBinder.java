/*
 * Connects a BlaHolder's two view fields to views inside its row layout and clears them again.
 * bind looks up each view by id under the given source, casts it to the field's type and stores it
 * on the target. unbind sets both fields back to null.
 */
package ua.lorvotix.gd.recommandation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class RecommendationsAdapter$BlaHolder$$ViewBinder<T extends RecommendationsAdapter.BlaHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so binding fails with a message naming the field if the layout
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.blaLinearLayout, "field 'blaLinearLayout'");
    target.blaLinearLayout = finder.castView(view, R.id.blaLinearLayout, "field 'blaLinearLayout'");
    view = finder.findRequiredView(source, R.id.leftStroke, "field 'leftStrokeImageView'");
    target.leftStrokeImageView = finder.castView(view, R.id.leftStroke, "field 'leftStrokeImageView'");
  }

  @Override public void unbind(T target) {
    target.blaLinearLayout = null;
    target.leftStrokeImageView = null;
  }
}
