/*
 * Validates sign-up fields with ValidationUtil and runs the sign-up and email-existence requests
 * through the UserApi from RestClient. Both requests send transport errors and server refusals
 * down the same onFailure path. They pass either the throwable's message or the response
 * description, so a listener cannot tell the two cases apart by which callback fires.
 */
package com.lorvotix.gd.logic.mvp.signup;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.user.ExistPojo;
import com.lorvotix.railway.api.model.user.SignInPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpInteractorImpl implements SignUp.Interactor {

    public SignUpInteractorImpl() {
    }

    @Override
    public boolean isValidSignUp(String email, String phone, String name, SignUp.OnValidateSignUp onValidateSignUp) {
        // All three checks run every time and report each bad field in the order email, phone,
        // name. For example, a bad phone and a bad name give setPhoneError then setNameError.
        // setValidSignUp fires only when none failed, and the returned boolean mirrors that.
        boolean hasError = false;
        if (!ValidationUtil.isValidEmail(email)) {
            hasError = true;
            onValidateSignUp.setEmailError();
        }
        if (!ValidationUtil.isValidPhone(phone)) {
            hasError = true;
            onValidateSignUp.setPhoneError();
        }
        if (!ValidationUtil.isValidUserName(name)) {
            hasError = true;
            onValidateSignUp.setNameError();
        }
        if (!hasError) {
            onValidateSignUp.setValidSignUp();
        }
        return !hasError;
    }

    @Override
    public void signUp(Map<String, String> params, final SignUp.OnLoadSignUp onLoadSignUp) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<SignInPojo> call = userApi.signUp(params);
        call.enqueue(new CancelableCallback<SignInPojo>() {
            @Override
            public void onSuccess(Call<SignInPojo> call, Response<SignInPojo> response) {
                SignInPojo signInPojo = response.body();
                if (signInPojo.getResponse().isOk()) {
                    onLoadSignUp.onSuccess(signInPojo);
                } else {
                    onLoadSignUp.onFailure(signInPojo.getResponse().getDescription());
                }
            }

            @Override
            public void onError(Call<SignInPojo> call, Throwable t) {
                // Throwable.getMessage() can return null, so onFailure may receive a null
                // description here.
                onLoadSignUp.onFailure(t.getMessage());
            }
        });
    }

    @Override
    public void exist(Map<String, String> params, final SignUp.OnExist onExist) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<ExistPojo> call = userApi.exist(params);
        call.enqueue(new CancelableCallback<ExistPojo>() {
            @Override
            public void onSuccess(Call<ExistPojo> call, Response<ExistPojo> response) {
                ExistPojo.ExistResponse existResponse = response.body().getResponse();
                // An OK response passes the exists flag, true or false, to emailExist; only a
                // non-OK response or a failed call reaches onFailure.
                if (existResponse.isOk()) {
                    onExist.emailExist(existResponse.getExists());
                } else {
                    onExist.onFailure(existResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<ExistPojo> call, Throwable t) {
                onExist.onFailure(t.getMessage());
            }
        });
    }
}
