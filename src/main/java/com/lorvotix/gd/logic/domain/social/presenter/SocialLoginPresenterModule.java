/*
 * Dagger module that keeps the view passed to its constructor and builds a SocialLoginPresenter
 * from that view and an injected SocialLogin, under the PerController scope.
 */
package com.lorvotix.gd.logic.domain.social.presenter;

import com.lorvotix.gd.logic.PerController;
import com.lorvotix.gd.logic.domain.social.SocialLogin;

import dagger.Module;
import dagger.Provides;

@Module
public class SocialLoginPresenterModule {

  private SocialLoginView view;

  public SocialLoginPresenterModule(SocialLoginView view) {
    this.view = view;
  }

  @Provides
  @PerController
  SocialLoginPresenter provideSocialLoginPresenter(SocialLogin socialLogin) {
    return new SocialLoginPresenter(this.view, socialLogin);
  }
}
