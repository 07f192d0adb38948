/*
 * Obtains a token by adding a FacebookFragment with no tag conflicts beyond its class tag to the
 * activity, after the caller's callback has been set on that fragment.
 */
package com.lorvotix.gd.logic.domain.social.strategy.facebook;

import android.support.v4.app.FragmentActivity;

import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;
import com.lorvotix.gd.logic.utils.TagUtil;

public class FacebookTokenStrategy implements AccessTokenStrategy {

  private FacebookFragment facebookFragment;
  private FragmentActivity fragmentActivity;

  public FacebookTokenStrategy(FragmentActivity fragmentActivity) {
    this.fragmentActivity = fragmentActivity;
    // One fragment instance is created per strategy, and every provideToken call on this strategy
    // reuses it.
    facebookFragment = new FacebookFragment();
  }

  @Override public void provideToken(Callback callback) {
    facebookFragment.setCallback(callback);
    fragmentActivity.getSupportFragmentManager().beginTransaction()
        .add(facebookFragment, TagUtil.getTag(FacebookFragment.class))
        .commit();
  }
}
