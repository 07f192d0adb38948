/*
 * Finds botTitleTextView in the source by id, casts it to TextView and stores it in a
 * SearchBotLinearLayout's field. unbind sets that field back to null, and a failed lookup reports
 * the field name.
 */
package ua.lorvotix.gd.searchbot;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchBotLinearLayout$$ViewBinder<T extends SearchBotLinearLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.botTitleTextView, "field 'botTitleTextView'");
    target.botTitleTextView = finder.castView(view, R.id.botTitleTextView, "field 'botTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.botTitleTextView = null;
  }
}
