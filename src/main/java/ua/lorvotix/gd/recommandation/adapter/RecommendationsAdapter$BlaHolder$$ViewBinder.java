package ua.lorvotix.gd.recommandation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.recommandation.bla.BlaBlaLinearLayout;

public class RecommendationsAdapter$BlaHolder$$ViewBinder<T extends RecommendationsAdapter.BlaHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.blaLinearLayout, "field 'blaLinearLayout'");
    target.blaLinearLayout = (BlaBlaLinearLayout) finder.castView(view, R.id.blaLinearLayout, "field 'blaLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.leftStroke, "field 'leftStrokeImageView'");
    target.leftStrokeImageView = (ImageView) finder.castView(view, R.id.leftStroke, "field 'leftStrokeImageView'");
  }

  @Override public void unbind(T target) {
    target.blaLinearLayout = null;
    target.leftStrokeImageView = null;
  }
}
