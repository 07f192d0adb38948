/*
 * Declares the quick login contract. The view joins the sign-up, sign-in and progress callbacks
 * and adds results for the email lookup and for each request. The presenter adds a sign-up field
 * check and an email existence query.
 */
package com.lorvotix.gd.logic.mvp.quicklogin;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.mvp.signin.SignIn;
import com.lorvotix.gd.logic.mvp.signup.SignUp;
import com.lorvotix.railway.api.model.BaseParams;

public interface QuickLogin {

    interface View extends OnProgress, SignUp.View, SignIn.View {

        void emailExist(boolean exist);

        void requestSignUpSucceed();

        void requestSignInSucceed();

        void setSignInError();

        void setSignUpError();

        void startRequest(String type);

        boolean isValidData(String email);

    }

    interface Presenter extends SignUp.Presenter, SignIn.Presenter {

        boolean isValidSignUpData(String email, String phone, String name);

        void emailExist(BaseParams baseParams, String email);

    }

}
