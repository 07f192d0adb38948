/*
 * Connects ProfileFragment's seven view fields and its click method to views found in source. bind
 * looks up each required id and fails with the quoted field or method description when one is
 * missing. It casts the views that back fields, and attaches a debouncing listener that forwards
 * the tapped view to target.click on each of the ten clickable ids. unbind clears only the fields;
 * the listeners stay on the views.
 */
package ua.lorvotix.gd.main.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.lorvotix.gd.R;

public class ProfileFragment$$ViewBinder<T extends ua.lorvotix.gd.main.profile.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener below captures it and calls click on it later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.twoTextLinearLayout, "field 'authLayout'");
    target.authLayout = finder.castView(view, R.id.twoTextLinearLayout, "field 'authLayout'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'userEmailTextView'");
    target.userEmailTextView = finder.castView(view, R.id.titleTextView, "field 'userEmailTextView'");
    view = finder.findRequiredView(source, R.id.subtitleTextView, "field 'userPhoneTextView'");
    target.userPhoneTextView = finder.castView(view, R.id.subtitleTextView, "field 'userPhoneTextView'");
    view = finder.findRequiredView(source, R.id.unAuthLayout, "field 'unAuthLayout'");
    target.unAuthLayout = finder.castView(view, R.id.unAuthLayout, "field 'unAuthLayout'");
    view = finder.findRequiredView(source, R.id.bonusCountTextView, "field 'bonusCountTextView'");
    target.bonusCountTextView = finder.castView(view, R.id.bonusCountTextView, "field 'bonusCountTextView'");
    view = finder.findRequiredView(source, R.id.accountLayout, "field 'accountLayout'");
    target.accountLayout = finder.castView(view, R.id.accountLayout, "field 'accountLayout'");
    // searchBotLayout backs a field and is also a click source, so one lookup serves both; the
    // description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.searchBotLayout, "field 'searchBotLayout' and method 'click'");
    target.searchBotLayout = finder.castView(view, R.id.searchBotLayout, "field 'searchBotLayout'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on, each id binds only the click method, so the view variable is reused as scratch
    // and no field keeps these views.
    view = finder.findRequiredView(source, R.id.fromCardView, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myBookingLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myBonusesLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myPassengersLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onlineChatLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.callViaInternetLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.usualCallLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sendEmailLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rateUsLayout, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the same seven fields bind assigned; click-only views were never stored, so there is
   * nothing of theirs to clear.
   */
  @Override public void unbind(T target) {
    target.authLayout = null;
    target.userEmailTextView = null;
    target.userPhoneTextView = null;
    target.unAuthLayout = null;
    target.bonusCountTextView = null;
    target.accountLayout = null;
    target.searchBotLayout = null;
  }
}
