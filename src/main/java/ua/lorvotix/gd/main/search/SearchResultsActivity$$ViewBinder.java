/*
 * Binds the activity's recommendationRecyclerView field to its layout view when bind runs, and
 * clears it again in unbind.
 */
package ua.lorvotix.gd.main.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchResultsActivity$$ViewBinder<T extends SearchResultsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
      // The required lookup fails when the layout has no such view, rather than leaving the field
      // null.
      view=finder.findRequiredView(source, R.id.recommendationRecyclerView, "field 'recommendationRecyclerView'");

        target.recommendationRecyclerView = finder.castView(view,R.id.recommendationRecyclerView,"field 'recommendationRecyclerView'");

  }

  @Override
  public void unbind(T target) {
        target.recommendationRecyclerView=null;

  }
  }
