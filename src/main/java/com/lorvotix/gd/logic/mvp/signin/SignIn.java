/*
 * Declares the deprecated sign-in contracts. Email and password validation reports through
 * OnValidateSignIn, and the sign-in and user-card requests both report through OnLoadSignIn. The
 * view receives field errors, the sign-in result and the outcome of loading the user card.
 */
package com.lorvotix.gd.logic.mvp.signin;

import com.lorvotix.gd.logic.mvp.OnApi;
import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

@Deprecated
public interface SignIn {

    interface View extends OnApi {
        void emailError();

        void passwordError();

        void signInSucceed(SignInPojo signInResponse);

        void setUserCardError();

        void setUserCardFailure(String code, String description);

        void userCardLoaded(SignInPojo signInPojo);
    }

    interface OnValidateSignIn {
        void signInValid();

        void emailError();

        void passwordError();
    }

    interface OnLoadSignIn extends OnFailResult {
        void onSuccess(SignInPojo signInResponse);
    }

    interface Interactor {
        /**
         * Returns whether the input passed and also reports each failed field to the listener, so
         * an implementation must keep the boolean and the callbacks in agreement.
         */
        boolean isValidSignIn(String email, String password, OnValidateSignIn onValidateSignIn);

        void signIn(BaseParams params, String email, String password,
                    OnLoadSignIn onLoadSignIn);

        void getUserCard(Map<String, String> params, OnLoadSignIn onLoadSignIn);
    }

    interface Presenter {
        boolean isValidSignIn(String email, String password);

        void signIn(BaseParams params, String email, String password);

        /**
         * The presenter takes a raw auth key, while the interactor's getUserCard takes an already
         * built parameter map.
         */
        void getUserCard(BaseParams params, String authKey);
    }
}
