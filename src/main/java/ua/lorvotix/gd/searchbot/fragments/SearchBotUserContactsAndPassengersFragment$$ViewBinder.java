/*
 * Wires the contacts fragment's email field, phone field and passenger container frame to the
 * views with those ids in source. Each view is required and is cast to its field's type. unbind
 * nulls all three fields so the fragment keeps no references to the views.
 */
package ua.lorvotix.gd.searchbot.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class SearchBotUserContactsAndPassengersFragment$$ViewBinder<T extends SearchBotUserContactsAndPassengersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name identifies the field in the error raised if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText'");
    target.phoneNumberEditText = finder.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'");
    view = finder.findRequiredView(source, R.id.passengerListContainerFrameLayout, "field 'passengerListContainerFrameLayout'");
    target.passengerListContainerFrameLayout = finder.castView(view, R.id.passengerListContainerFrameLayout, "field 'passengerListContainerFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.phoneNumberEditText = null;
    target.passengerListContainerFrameLayout = null;
  }
}
