/*
 * Drives sign-up from a view. It validates the fields through a SignUpInteractorImpl and, from
 * inside the validation callback, builds and sends the request. Because isValidSignUp calls
 * setValidSignUp before it returns, the request starts during validation, and the boolean result
 * is not used here.
 */
package com.lorvotix.gd.logic.mvp.signup;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

public class SignUpPresenterImpl implements SignUp.Presenter {

    private SignUp.View signUpView;
    private SignUp.Interactor signUpInteractor;


    public SignUpPresenterImpl(SignUp.View signUpView) {
        this.signUpView = signUpView;
        signUpInteractor = new SignUpInteractorImpl();
    }

    @Override
    public void signUp(final BaseParams baseParams, final String email, final String phone, final String name) {
        signUpInteractor.isValidSignUp(email, phone, name, new SignUp.OnValidateSignUp() {
            @Override
            public void setEmailError() {
                signUpView.emailError();
            }

            @Override
            public void setPhoneError() {
                signUpView.phoneError();
            }

            @Override
            public void setNameError() {
                signUpView.nameError();
            }

            @Override
            public void setValidSignUp() {
                // Runs only when every field passed; the email, phone and name keys are added on
                // top of the base parameters.
                RequestParams.Builder params = new RequestParams.Builder(baseParams);
                params.add("email", email);
                params.add("phone", phone);
                params.add("name", name);

                // Progress is shown just before the enqueued request, and both outcomes hide it
                // before updating the view.
                signUpView.onShowProgress();
                signUpInteractor.signUp(params.build(), new SignUp.OnLoadSignUp() {
                    @Override
                    public void onSuccess(SignInPojo signInPojo) {
                        signUpView.onHideProgress();
                        signUpView.signUpSucceed(signInPojo);
                    }

                    @Override
                    public void onFailure(String description) {
                        signUpView.onHideProgress();
                        signUpView.setApiError(description);
                    }
                });
            }
        });
    }
}
