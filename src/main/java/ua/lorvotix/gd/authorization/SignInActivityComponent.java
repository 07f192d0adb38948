/*
 * Dagger subcomponent, with per-controller scope, that adds SocialLoginPresenterModule and injects
 * SignInActivity.
 */
package ua.lorvotix.gd.authorization;

import com.lorvotix.gd.logic.PerController;
import com.lorvotix.gd.logic.domain.social.presenter.SocialLoginPresenterModule;

import dagger.Subcomponent;

@PerController
@Subcomponent(modules = SocialLoginPresenterModule.class)
public interface SignInActivityComponent {
    void inject(SignInActivity signInActivity);
}
