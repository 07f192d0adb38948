/*
 * Connects a TrainHolder's two view fields to views inside its row layout and clears them again.
 * bind looks up each view by id under the given source, casts it to the field's type and stores it
 * on the target. unbind nulls both fields.
 */
package ua.lorvotix.gd.recommandation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class RecommendationsAdapter$TrainHolder$$ViewBinder<T extends RecommendationsAdapter.TrainHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trainLinearLayout, "field 'trainLinearLayout'");
    target.trainLinearLayout = finder.castView(view, R.id.trainLinearLayout, "field 'trainLinearLayout'");
    // The train row uses the same leftStroke id as the bla row, so each layout must contain its
    // own view with this id.
    view = finder.findRequiredView(source, R.id.leftStroke, "field 'leftStrokeImageView'");
    target.leftStrokeImageView = finder.castView(view, R.id.leftStroke, "field 'leftStrokeImageView'");
  }

  @Override public void unbind(T target) {
    target.trainLinearLayout = null;
    target.leftStrokeImageView = null;
  }
}
