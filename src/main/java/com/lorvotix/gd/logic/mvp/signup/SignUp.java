/*
 * Declares the sign-up contracts. Validation of email, phone and name reports through
 * OnValidateSignUp. The sign-up request and the email-existence check each have their own
 * listener, and the view has matching callbacks. Unlike sign-in, failures here carry only a
 * description and no code.
 */
package com.lorvotix.gd.logic.mvp.signup;

import com.lorvotix.gd.logic.mvp.OnApi;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

public interface SignUp {

    interface View extends OnApi {
        void emailError();

        void phoneError();

        void signUpSucceed(SignInPojo signInResponse);

        void nameError();
    }

    interface OnValidateSignUp {
        void setEmailError();

        void setPhoneError();

        void setNameError();

        void setValidSignUp();
    }

    interface OnLoadSignUp {
        void onSuccess(SignInPojo signInPojo);

        /**
         * Receives the server's description for a refused request, or the exception message when
         * the call itself fails.
         */
        void onFailure(String description);
    }

    interface Interactor {
        boolean isValidSignUp(String email, String phone, String name, OnValidateSignUp onValidateSignUp);

        void signUp(Map<String, String> params, OnLoadSignUp onLoadSignUp);

        void exist(Map<String, String> params, OnExist onExist);
    }

    interface Presenter {
        void signUp(BaseParams params, String email, String phone, String name);
    }

    interface OnExist {
        void emailExist(boolean exist);

        void onFailure(String description);
    }
}
