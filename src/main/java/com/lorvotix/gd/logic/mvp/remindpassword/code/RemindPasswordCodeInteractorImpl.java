/*
 * Implements the password restore step: local checks of the code and password through
 * ValidationUtil, and an asynchronous restore request through the user API of the shared REST
 * client. Results reach the caller only through the passed callbacks.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.code;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RemindPasswordCodeInteractorImpl implements RemindPasswordCodeInteractor {

    @Override
    public void validateCodeAndPassword(String code, String password, OnRemindPasswordCodeValidation passwordCodeValidation) {
        // Both checks always run, so a bad code and a bad password are reported together;
        // onSuccess fires only if neither failed. For example, a bad code with a good password
        // gives onCodeError alone.
        boolean isValid = true;
        if (!ValidationUtil.isValidRemindPasswordCode(code)) {
            passwordCodeValidation.onCodeError();
            isValid = false;
        }

        if (!ValidationUtil.isValidPassword(password)) {
            passwordCodeValidation.onPasswordError();
            isValid = false;
        }

        if (isValid)
            passwordCodeValidation.onSuccess();
    }

    @Override
    public void restorePassword(Map<String, String> requestParams, final OnRestorePassword onRestorePassword) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<BasePojo<BaseResponse>> call = userApi.restorePassword(requestParams);
        call.enqueue(new CancelableCallback<BasePojo<BaseResponse>>() {
            @Override
            public void onSuccess(Call<BasePojo<BaseResponse>> call, Response<BasePojo<BaseResponse>> response) {
                // The call returned, but the server's isOk flag decides between success and a
                // failure carrying the server's description.
                BaseResponse baseResponse = response.body().getResponse();
                if(baseResponse.isOk())
                    onRestorePassword.onSuccess();
                else
                    onRestorePassword.onFailure(baseResponse.getDescription());
            }

            @Override
            public void onError(Call<BasePojo<BaseResponse>> call, Throwable t) {
                onRestorePassword.onError(t);
            }
        });
    }
}
