/*
 * Validates sign-in input with ValidationUtil and runs the sign-in and user-card requests through
 * the UserApi from RestClient. Validation is synchronous and calls its listener before returning.
 * Both requests are enqueued and report later through OnLoadSignIn: onSuccess when the body's
 * response isOk, onFailure with its code and description otherwise, and onError when the call
 * fails.
 */
package com.lorvotix.gd.logic.mvp.signin;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SignInInteractorImpl implements SignIn.Interactor{

    public SignInInteractorImpl() {
    }

    @Override
    public boolean isValidSignIn(String email, String password, SignIn.OnValidateSignIn onValidateSignIn) {
        // Both checks always run, so an input with a bad email and a bad password triggers
        // emailError and then passwordError; signInValid is called only when neither fired, and
        // the return value mirrors that.
        boolean hasError = false;
        if (!ValidationUtil.isValidEmail(email)) {
            hasError = true;
            onValidateSignIn.emailError();
        }
        if (!ValidationUtil.isValidPassword(password)) {
            hasError = true;
            onValidateSignIn.passwordError();
        }
        if (!hasError) {
            onValidateSignIn.signInValid();
        }
        return !hasError;
    }

    @Override
    public void signIn(BaseParams baseParams, String email, String password, final SignIn.OnLoadSignIn onLoadSignIn) {
        // Starts from the base parameters and adds the email and password keys before building the
        // parameters sent to signIn.
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("email", email);
        builder.add("password", password);
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<SignInPojo> call = userApi.signIn(builder.build());
        call.enqueue(new CancelableCallback<SignInPojo>() {
            @Override
            public void onSuccess(Call<SignInPojo> call, Response<SignInPojo> response) {
                SignInPojo signInPojo = response.body();
                if (signInPojo.getResponse().isOk()) {
                    onLoadSignIn.onSuccess(signInPojo);
                } else {
                    onLoadSignIn.onFailure(signInPojo.getResponse().getCode(),
                            signInPojo.getResponse().getDescription());
                }
            }

            @Override
            public void onError(Call<SignInPojo> call, Throwable t) {
                onLoadSignIn.onError();
            }
        });
    }

    @Override
    public void getUserCard(Map<String, String> params, final SignIn.OnLoadSignIn onLoadSignIn) {
        // Uses the same response mapping as signIn, but the caller supplies the complete parameter
        // map; the presenter adds auth_key before calling.
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<SignInPojo> call = userApi.userCard(params);
        call.enqueue(new CancelableCallback<SignInPojo>() {
            @Override
            public void onSuccess(Call<SignInPojo> call, Response<SignInPojo> response) {
                SignInPojo signInResponse = response.body();
                if (signInResponse.getResponse().isOk()) {
                    onLoadSignIn.onSuccess(signInResponse);
                } else {
                    onLoadSignIn.onFailure(signInResponse.getResponse().getCode(),
                            signInResponse.getResponse().getDescription());
                }
            }

            @Override
            public void onError(Call<SignInPojo> call, Throwable t) {
                onLoadSignIn.onError();
            }
        });
    }
}
