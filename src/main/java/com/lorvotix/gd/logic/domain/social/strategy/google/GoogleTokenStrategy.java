/*
 * Obtains a Google token by adding a PlusFragment that reports back to this object; on either
 * outcome it first removes that fragment by its tag, then passes the token or the error on to the
 * caller's callback.
 */
package com.lorvotix.gd.logic.domain.social.strategy.google;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;
import com.lorvotix.gd.logic.utils.TagUtil;

public class GoogleTokenStrategy implements AccessTokenStrategy, AccessTokenStrategy.Callback {

  /**
   * The fragment is added under this tag and later found by it for removal, so both steps must use
   * this same value.
   */
  private static final String TAG = TagUtil.getTag(PlusFragment.class);

  private FragmentActivity fragmentActivity;
  private Callback callback;

  public GoogleTokenStrategy(FragmentActivity fragmentActivity) {
    this.fragmentActivity = fragmentActivity;
  }

  @Override public void provideToken(Callback callback) {
    this.callback = callback;
    PlusFragment plusFragment = PlusFragment.newInstance(this);
    fragmentActivity.getSupportFragmentManager().beginTransaction()
        .add(plusFragment, GoogleTokenStrategy.TAG)
        .commit();

  }

  @Override public void provided(String accessToken) {
    removeFragment();
    // The callback is null until provideToken has run, so a result that arrives earlier only
    // removes the fragment and is then dropped.
    if (callback != null) {
      callback.provided(accessToken);
    }
  }

  @Override public void error(String description) {
    removeFragment();
    if (callback != null) {
      callback.error(description);
    }
  }

  private void removeFragment() {
    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
    Fragment plusFragment = fragmentManager.findFragmentByTag(TAG);
    if (plusFragment != null) {
      fragmentManager.beginTransaction().remove(plusFragment).commit();
    }
  }
}
