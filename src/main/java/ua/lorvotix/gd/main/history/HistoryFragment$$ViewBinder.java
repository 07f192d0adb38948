/*
 * Binds HistoryFragment's historyRecyclerView field to the historyListView view and clears it on
 * unbind. findRequiredView fails with the quoted field description when the id is missing, and
 * castView converts the view to the field's type.
 */
package ua.lorvotix.gd.main.history;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class HistoryFragment$$ViewBinder<T extends ua.lorvotix.gd.main.history.HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.historyListView, "field 'historyRecyclerView'");
    target.historyRecyclerView = finder.castView(view, R.id.historyListView, "field 'historyRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.historyRecyclerView = null;
  }
}
