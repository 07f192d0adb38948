/*
 * Binds the fragment's chooserRecyclerView field to the required view with that id in source and
 * casts it to RecyclerView. unbind clears the field again.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class ChooserFragment$$ViewBinder<T extends ChooserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooserRecyclerView, "field 'chooserRecyclerView'");
    target.chooserRecyclerView = finder.castView(view, R.id.chooserRecyclerView, "field 'chooserRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.chooserRecyclerView = null;
  }
}
