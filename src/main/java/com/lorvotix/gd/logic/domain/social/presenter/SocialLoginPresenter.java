/*
 * Drives a social login for a view: it shows progress, hands the network name, the token strategy
 * and the secret to SocialLogin, then passes the outcome to the view and hides progress.
 */
package com.lorvotix.gd.logic.domain.social.presenter;

import com.lorvotix.gd.logic.domain.social.SocialLogin;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;

public class SocialLoginPresenter {
  private SocialLoginView view;
  private SocialLogin socialLogin;

  public SocialLoginPresenter(SocialLoginView view, SocialLogin socialLogin) {
    this.view = view;
    this.socialLogin = socialLogin;
  }

  public void login(String social, AccessTokenStrategy accessStrategy, String tokenSecret) {
    view.onShowProgress();
    // Each outcome reaches the view before progress is hidden, so the view handles the result
    // while the indicator is still showing.
    socialLogin.login(social, accessStrategy, tokenSecret, new SocialLogin.Callback() {
      @Override public void loginBySocialSucceed() {
        view.loginBySocialSucceed();
        view.onHideProgress();
      }

      @Override public void error(String description) {
        view.error(description);
        view.onHideProgress();
      }
    });

  }
}
