/*
 * Performs a social login in two asynchronous steps. The given strategy first supplies an access
 * token, and that token is then sent with the social type and optional secret through
 * BySocialRequest. On success the returned user is stored in the profile storage before the caller
 * is told. A failure at either step goes to the caller's error method with the step's message. The
 * instance lives in the PerController scope.
 */
package com.lorvotix.gd.logic.domain.social;

import com.lorvotix.gd.logic.PerController;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;
import com.lorvotix.gd.logic.domain.user.ProfileStorage;
import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.railway.api.model.user.card.User;

import javax.inject.Inject;

@PerController
public class SocialLogin {

    private BySocialRequest bySocialRequest;
    private ProfileStorage profileStorage;

    @Inject
    public SocialLogin(BySocialRequest bySocialRequest, ProfileStorage profileStorage) {
        this.bySocialRequest = bySocialRequest;
        this.profileStorage = profileStorage;
    }

    /**
     * The strategy must call provided or error to move things on; nothing here enforces a timeout.
     */
    public void login(final String social, AccessTokenStrategy accessStrategy, final String tokenSecret, final Callback callback) {
        accessStrategy.provideToken(new AccessTokenStrategy.Callback() {
            @Override
            public void provided(String accessToken) {
                bySocialRequest.loginBySocial(social, accessToken, tokenSecret, new BySocialRequest.Callback() {
                    @Override
                    public void succeed(User user) {
                        // The user is saved before loginBySocialSucceed fires, so the caller can
                        // read the stored profile as soon as it is notified.
                        profileStorage.saveUserData(user);
                        callback.loginBySocialSucceed();
                    }

                    @Override
                    public void error(String message) {
                        callback.error(message);
                    }
                });
            }

            @Override
            public void error(String message) {
                callback.error(message);
            }
        });
    }

    public interface Callback extends OnError {
        void loginBySocialSucceed();
    }

}
