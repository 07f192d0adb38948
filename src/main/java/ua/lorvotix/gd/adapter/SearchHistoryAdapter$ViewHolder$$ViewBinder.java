/*
 * Attaches SearchHistoryAdapter.ViewHolder to its row. bind puts titleTextView into cities and
 * subtitleTextView into ticketDate, and unbind clears both fields.
 */
package ua.lorvotix.gd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchHistoryAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'cities'");
    target.cities = finder.castView(view, R.id.titleTextView, "field 'cities'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'ticketDate'");
    target.ticketDate = finder.castView(view, R.id.subtitleTextView, "field 'ticketDate'");
  }

  @Override public void unbind(T target) {
    target.cities = null;
    target.ticketDate = null;
  }
}
