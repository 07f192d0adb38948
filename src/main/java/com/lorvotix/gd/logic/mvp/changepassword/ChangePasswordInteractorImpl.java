/*
 * Checks password input locally and posts the change request through the shared REST client,
 * turning the response into the listener's success, failure or error call. Validation runs
 * synchronously, while the request result arrives later through Retrofit's enqueue callback.
 */
package com.lorvotix.gd.logic.mvp.changepassword;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePasswordInteractorImpl implements ChangePassword.Interactor {

    @Override
    public void validatePassword(ChangePasswordModel changePasswordModel, ChangePassword.OnValidatePasswords listener) {
        int errorCount = 0;

        String oldPassword = changePasswordModel.getOldPassword();
        String newPassword = changePasswordModel.getNewPassword();
        String newPasswordAgain = changePasswordModel.getNewPasswordAgain();

        // All three passwords must pass ValidationUtil before matching is checked, so a format
        // error hides a mismatch. For example, a malformed old password with two different new
        // passwords reports only invalidPassword.
        if (!(ValidationUtil.isValidPassword(newPassword) && ValidationUtil.isValidPassword(newPasswordAgain) &&
                ValidationUtil.isValidPassword(oldPassword))) {
            listener.invalidPassword();
            errorCount++;
        } else if (!ValidationUtil.passwordsMatch(newPassword, newPasswordAgain)) {
            listener.passwordsDontMatch();
            errorCount++;
        }

        // errorCount stays at zero only when neither branch fired, so isValid is never called
        // together with an error callback.
        if (errorCount == 0) {
            listener.isValid();
        }
    }

    @Override
    public void loadChangePassword(Map<String, String> params, final ChangePassword.OnChangePassword onChangePassword) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<BasePojo<BaseResponse>> call = userApi.changePassword(params);
        call.enqueue(new CancelableCallback<BasePojo<BaseResponse>>() {

            @Override
            public void onSuccess(Call<BasePojo<BaseResponse>> call, Response<BasePojo<BaseResponse>> response) {
                // The body's BaseResponse decides the outcome: isOk leads to onSuccess, and
                // otherwise the server's code and description are passed to onFailure.
                BaseResponse baseResponse = response.body().getResponse();
                if (baseResponse.isOk()) {
                    onChangePassword.onSuccess();
                } else {
                    String code = baseResponse.getCode();
                    String description = baseResponse.getDescription();
                    onChangePassword.onFailure(code, description);
                }
            }

            @Override
            public void onError(Call<BasePojo<BaseResponse>> call, Throwable t) {
                // The throwable is dropped, so the listener gets onError with no detail.
                onChangePassword.onError();
            }

        });
    }

}
