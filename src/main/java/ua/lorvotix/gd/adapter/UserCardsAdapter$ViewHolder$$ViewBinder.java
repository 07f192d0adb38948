/*
 * Finds the card-number text view and the delete button of a card row by id, assigns them to a
 * UserCardsAdapter.ViewHolder, and clears both on unbind.
 */
package ua.lorvotix.gd.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class UserCardsAdapter$ViewHolder$$ViewBinder<T extends UserCardsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so the row layout must contain both ids for binding to succeed.
    view = finder.findRequiredView(source, R.id.cardNumberTextView, "field 'cardNumberTextView'");
    target.cardNumberTextView = finder.castView(view, R.id.cardNumberTextView, "field 'cardNumberTextView'");
    view = finder.findRequiredView(source, R.id.deleteCardButton, "field 'deleteCardButton'");
    target.deleteCardButton = finder.castView(view, R.id.deleteCardButton, "field 'deleteCardButton'");
  }

  @Override public void unbind(T target) {
    target.cardNumberTextView = null;
    target.deleteCardButton = null;
  }
}
