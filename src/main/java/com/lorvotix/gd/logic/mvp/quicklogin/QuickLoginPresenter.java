/*
 * Drives the quick login screen by validating input through the sign-up and sign-in interactors
 * and then calling their network methods, reporting each outcome to the one view given to the
 * constructor. Field errors go to the view's email, phone, name and password error methods, while
 * requests report through progress, API error and succeed callbacks. Sign-in runs as two requests
 * in a row: first the sign-in call, then a user card request keyed by the auth key it returned.
 * The email existence check is a separate request whose boolean goes straight to the view.
 */
package com.lorvotix.gd.logic.mvp.quicklogin;

import com.lorvotix.gd.logic.mvp.signin.SignIn;
import com.lorvotix.gd.logic.mvp.signin.SignInInteractorImpl;
import com.lorvotix.gd.logic.mvp.signup.SignUp;
import com.lorvotix.gd.logic.mvp.signup.SignUpInteractorImpl;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

public class QuickLoginPresenter implements QuickLogin.Presenter {

    /**
     * Receives every validation and request result; each callback below reports to it.
     */
    private QuickLogin.View quickLoginView;

    private SignUp.Interactor signUpInteractor;
    private SignIn.Interactor signInInteractor;

    /**
     * Creates its own interactor instances, so none is passed in from outside and both flows
     * report to this presenter's view.
     */
    public QuickLoginPresenter(QuickLogin.View quickLoginView) {
        this.quickLoginView = quickLoginView;

        signUpInteractor = new SignUpInteractorImpl();
        signInInteractor = new SignInInteractorImpl();
    }

    /**
     * Reports field errors to the view and returns the interactor's verdict; the valid callback is
     * left empty because this method only checks and never sends a request.
     */
    @Override
    public boolean isValidSignUpData(String email, String phone, String name) {
        boolean hasError = false;
        if (!signUpInteractor.isValidSignUp(email, phone, name, new SignUp.OnValidateSignUp() {
            @Override
            public void setEmailError() {
                quickLoginView.emailError();
            }

            @Override
            public void setPhoneError() {
                quickLoginView.phoneError();
            }

            @Override
            public void setNameError() {
                quickLoginView.nameError();
            }

            @Override
            public void setValidSignUp() {

            }
        }))
            hasError = true;
        // Inverts the error flag: if isValidSignUp returns false, hasError becomes true and false
        // is returned.
        return !hasError;
    }

    /**
     * Unlike the check above, this sends the request from inside the valid callback, so it goes
     * out only when the interactor reports all three fields valid; the returned boolean is
     * ignored.
     */
    @Override
    public void signUp(final BaseParams baseParams, final String email, final String phone, final String name) {
        signUpInteractor.isValidSignUp(email, phone, name, new SignUp.OnValidateSignUp() {
            @Override
            public void setEmailError() {
                quickLoginView.emailError();
            }

            @Override
            public void setPhoneError() {
                quickLoginView.phoneError();
            }

            @Override
            public void setNameError() {
                quickLoginView.nameError();
            }

            @Override
            public void setValidSignUp() {
                // The request carries the base parameters plus the email, phone and name keys.
                RequestParams.Builder params = new RequestParams.Builder(baseParams);
                params.add("email", email);
                params.add("phone", phone);
                params.add("name", name);

                signUpInteractor.signUp(params.build(), new SignUp.OnLoadSignUp() {
                    @Override
                    public void onSuccess(SignInPojo signInPojo) {
                        // On success the progress is hidden, the sign-up result is handed to the
                        // view, and then the view is told the quick sign-up finished.
                        quickLoginView.onHideProgress();
                        quickLoginView.signUpSucceed(signInPojo);
                        quickLoginView.requestSignUpSucceed();
                    }

                    @Override
                    public void onFailure(String description) {
                        quickLoginView.setApiError(description);
                        quickLoginView.onHideProgress();
                    }
                });
            }
        });
    }

    /**
     * Returns the interactor's result directly; errors reach the view through the callback, and
     * signInValid does nothing because no request is made here.
     */
    @Override
    public boolean isValidSignIn(String email, String password) {
        return signInInteractor.isValidSignIn(email, password, new SignIn.OnValidateSignIn() {
            @Override
            public void emailError() {
                quickLoginView.emailError();
            }

            @Override
            public void passwordError() {
                quickLoginView.passwordError();
            }

            @Override
            public void signInValid() {

            }
        });
    }

    @Override
    public void emailExist(final BaseParams baseParams, final String email) {
        RequestParams.Builder params = new RequestParams.Builder(baseParams);
        params.add("email", email);

        // Shown before the lookup; both the exist and failure callbacks hide it, so a finished
        // request always leaves the progress closed.
        quickLoginView.onShowProgress();
        signUpInteractor.exist(params.build(), new SignUp.OnExist() {
            @Override
            public void emailExist(boolean exist) {
                quickLoginView.onHideProgress();
                quickLoginView.emailExist(exist);
            }

            @Override
            public void onFailure(String description) {
                quickLoginView.onHideProgress();
                quickLoginView.setApiError(description);
            }
        });
    }

    /**
     * Validates email and password first; only a valid pair shows progress and starts the sign-in
     * request.
     */
    @Override
    public void signIn(final BaseParams baseParams, final String email, final String password) {
        signInInteractor.isValidSignIn(email, password, new SignIn.OnValidateSignIn() {
            @Override
            public void emailError() {
                quickLoginView.emailError();
            }

            @Override
            public void passwordError() {
                quickLoginView.passwordError();
            }

            @Override
            public void signInValid() {
                quickLoginView.onShowProgress();
                signInInteractor.signIn(baseParams, email, password, new SignIn.OnLoadSignIn() {
                    @Override
                    public void onFailure(String errorCode, String description) {
                        quickLoginView.onHideProgress();
                        quickLoginView.setApiError(description);
                        quickLoginView.setSignInError();
                    }

                    @Override
                    public void onError() {
                        quickLoginView.onHideProgress();
                        quickLoginView.setSignInError();
                    }

                    // On success the progress stays up and the flow continues with the user card
                    // request, using the auth key from the sign-in response's card; getUserCard
                    // hides the progress when it finishes.
                    @Override
                    public void onSuccess(SignInPojo signInPojo) {
                        getUserCard(baseParams, signInPojo.getResponse().getCard().getAuthKey());
                    }
                });
            }
        });
    }

    /**
     * Loads the user card with the given auth key; it hides progress in every callback but never
     * shows it, relying on the caller such as signIn to have done so. Success hands the card to
     * the view and reports the sign-in as complete.
     */
    @Override
    public void getUserCard(BaseParams baseParams, String authKey) {
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", authKey);
        signInInteractor.getUserCard(builder.build(), new SignIn.OnLoadSignIn() {
            @Override
            public void onSuccess(SignInPojo signInPojo) {
                quickLoginView.onHideProgress();
                quickLoginView.userCardLoaded(signInPojo);
                quickLoginView.requestSignInSucceed();
            }

            // Both failure paths report the card-specific error first and then the general sign-in
            // error, so the view hears about the failure twice, in that order.
            @Override
            public void onFailure(String errorCode, String description) {
                quickLoginView.onHideProgress();
                quickLoginView.setUserCardFailure(errorCode, description);
                quickLoginView.setSignInError();
            }

            @Override
            public void onError() {
                quickLoginView.onHideProgress();
                quickLoginView.setUserCardError();
                quickLoginView.setSignInError();
            }
        });
    }
}
