/*
 * Connects a SearchBotHolder's one layout field to the view with the matching id in its row, cast
 * to the field's type; unbind sets the field back to null so the holder no longer refers to the
 * view.
 */
package ua.lorvotix.gd.recommandation.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class RecommendationsAdapter$SearchBotHolder$$ViewBinder<T extends RecommendationsAdapter.SearchBotHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchBotLinearLayout, "field 'searchBotLinearLayout'");
    target.searchBotLinearLayout = finder.castView(view, R.id.searchBotLinearLayout, "field 'searchBotLinearLayout'");
  }

  @Override public void unbind(T target) {
    target.searchBotLinearLayout = null;
  }
}
