/*
 * Fills SignInActivity's injected presenter field. Each injectMembers call asks the provider for a
 * SocialLoginPresenter and stores it in the activity. The static helper does the same but without
 * the null check.
 */
package ua.lorvotix.gd.authorization;

import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link ua.lorvotix.gd.authorization.SignInActivity}.
 *
 */
public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<SocialLoginPresenter> socialLoginPresenterProvider;

  public SignInActivity_MembersInjector(Provider<SocialLoginPresenter> socialLoginPresenterProvider) {  
    // Checked only when assertions are on; otherwise a null provider fails later, at get().
    assert socialLoginPresenterProvider != null;
    this.socialLoginPresenterProvider = socialLoginPresenterProvider;
  }

  public static MembersInjector<SignInActivity> create(Provider<SocialLoginPresenter> socialLoginPresenterProvider) {  
      return new SignInActivity_MembersInjector(socialLoginPresenterProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on each call; whether that gives the same presenter depends on how
    // it is scoped.
    instance.socialLoginPresenter = socialLoginPresenterProvider.get();
  }

  public static void injectSocialLoginPresenter(SignInActivity instance, Provider<SocialLoginPresenter> socialLoginPresenterProvider) {  
    instance.socialLoginPresenter = socialLoginPresenterProvider.get();
  }
}
