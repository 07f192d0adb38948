/*
 * Finds the RecyclerView with id aboutSearchBotRecyclerView in the source, casts it and stores it
 * in a SearchBotAboutActivity's field. unbind sets that field to null, and a missing id fails with
 * a message that names the field.
 */
package ua.lorvotix.gd.searchbot.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchBotAboutActivity$$ViewBinder<T extends SearchBotAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aboutSearchBotRecyclerView, "field 'aboutSearchBotRecyclerView'");
    target.aboutSearchBotRecyclerView = finder.castView(view, R.id.aboutSearchBotRecyclerView, "field 'aboutSearchBotRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.aboutSearchBotRecyclerView = null;
  }
}
