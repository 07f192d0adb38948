package ua.lorvotix.gd.recommandation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.recommandation.TrainLinearLayout;

public class RecommendationsAdapter$TrainHolder$$ViewBinder<T extends RecommendationsAdapter.TrainHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.trainLinearLayout, "field 'trainLinearLayout'");
    target.trainLinearLayout = (TrainLinearLayout) finder.castView(view, R.id.trainLinearLayout, "field 'trainLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.leftStroke, "field 'leftStrokeImageView'");
    target.leftStrokeImageView = (ImageView) finder.castView(view, R.id.leftStroke, "field 'leftStrokeImageView'");
  }

  @Override public void unbind(T target) {
    target.trainLinearLayout = null;
    target.leftStrokeImageView = null;
  }
}
