/*
 * Supplies SocialLoginPresenter instances to Dagger: get() takes a SocialLogin from its provider,
 * passes it to the module's provide method and rejects a null result with an exception.
 */
package com.lorvotix.gd.logic.domain.social.presenter;

import com.lorvotix.gd.logic.domain.social.SocialLogin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialLoginPresenterModule_ProvideSocialLoginPresenterFactory implements Factory<SocialLoginPresenter> {
  private final SocialLoginPresenterModule module;
  private final Provider<SocialLogin> socialLoginProvider;

  public SocialLoginPresenterModule_ProvideSocialLoginPresenterFactory(SocialLoginPresenterModule module, Provider<SocialLogin> socialLoginProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored here and fails later, inside get().
    assert module != null;
    this.module = module;
    assert socialLoginProvider != null;
    this.socialLoginProvider = socialLoginProvider;
  }

  @Override
  public SocialLoginPresenter get() {  
    // The provider is asked again on every call, so whether the SocialLogin instance is shared
    // depends on how that provider is scoped.
    return Preconditions.checkNotNull(
        module.provideSocialLoginPresenter(socialLoginProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SocialLoginPresenter> create(SocialLoginPresenterModule module, Provider<SocialLogin> socialLoginProvider) {  
    return new SocialLoginPresenterModule_ProvideSocialLoginPresenterFactory(module, socialLoginProvider);
  }
}
