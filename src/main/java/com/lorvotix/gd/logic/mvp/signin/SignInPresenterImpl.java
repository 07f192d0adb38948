/*
 * Binds a sign-in view to a SignInInteractorImpl created in the constructor. signIn reuses
 * isValidSignIn, whose callbacks push field errors to the view, and sends the request only when
 * the input is valid. getUserCard builds its parameters from the base parameters plus auth_key and
 * forwards the result or the failure description to the view.
 */
package com.lorvotix.gd.logic.mvp.signin;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

public class SignInPresenterImpl implements SignIn.Presenter {

    private SignIn.View signInView;
    private SignIn.Interactor signInInteractor;

    public SignInPresenterImpl(SignIn.View signInView) {
        this.signInView = signInView;
        signInInteractor = new SignInInteractorImpl();
    }

    @Override
    public boolean isValidSignIn(String email, String password) {
        return signInInteractor.isValidSignIn(email, password, new SignIn.OnValidateSignIn() {
            // Empty because signIn acts on the boolean that isValidSignIn returns rather than on
            // this callback.
            @Override
            public void signInValid() {
            }

            @Override
            public void emailError() {
                signInView.emailError();
            }

            @Override
            public void passwordError() {
                signInView.passwordError();
            }
        });
    }

    @Override
    public void signIn(BaseParams baseParams, String email, String password) {
        // Invalid input stops here with the field errors already sent to the view and no progress
        // indicator started.
        if (isValidSignIn(email, password)) {
            signInView.onShowProgress();
            signInInteractor.signIn(baseParams, email, password, new SignIn.OnLoadSignIn() {
                @Override
                public void onSuccess(SignInPojo signInResponse) {
                    signInView.signInSucceed(signInResponse);
                }

                @Override
                public void onFailure(String code, String description) {
                    // Only the description reaches the view; the failure code is not passed on.
                    signInView.onHideProgress();
                    signInView.setApiError(description);
                }

                @Override
                public void onError() {
                    signInView.onHideProgress();
                }
            });
        }
    }

    @Override
    public void getUserCard(BaseParams baseParams, String authKey) {
        // auth_key is the only key added on top of the base parameters for the user-card request.
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("auth_key", authKey);
        signInInteractor.getUserCard(requestParams.build(), new SignIn.OnLoadSignIn() {
            @Override
            public void onSuccess(SignInPojo signInPojo) {
                signInView.onHideProgress();
                signInView.userCardLoaded(signInPojo);
            }

            @Override
            public void onFailure(String code, String description) {
                signInView.onHideProgress();
                signInView.setApiError(description);
            }

            @Override
            public void onError() {
                signInView.onHideProgress();
            }
        });
    }
}
