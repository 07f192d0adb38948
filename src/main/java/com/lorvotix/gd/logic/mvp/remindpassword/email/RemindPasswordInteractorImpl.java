/*
 * Checks an email's format synchronously, then sends the reminder request asynchronously through
 * the REST client's user API. The reply is turned into one of the three OnRemindPassword outcomes.
 */
package com.lorvotix.gd.logic.mvp.remindpassword.email;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.user.RemindPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RemindPasswordInteractorImpl implements RemindPasswordInteractor {

    /**
     * Exactly one of the two callbacks fires, on the calling thread, before this method returns.
     */
    @Override public void validate(String email, final OnEmailValidation state) {
        if(!ValidationUtil.isValidEmail(email)) {
            state.validationError();
        }else{
            state.validationSuccess();
        }
    }

    @Override
    public void remindPassword(Map<String, String> params, final OnRemindPassword onRemindPassword) {
        UserApi api = RestClient.getInstance().getUserApi();
        // params is sent as given, so the caller must already have put the email and any base
        // fields into it.
        Call<RemindPojo> call = api.remindPassword(params);

        call.enqueue(new CancelableCallback<RemindPojo>() {
            @Override
            public void onSuccess(Call<RemindPojo> call, Response<RemindPojo> response) {
                // The server reports failure inside the body through isOk, so a delivered reply
                // can still end in onFailure with the server's description.
                RemindPojo.RemindResponse remindResponse = response.body().getResponse();
                if (remindResponse.isOk()) {
                    onRemindPassword.onSuccess();
                } else {
                    onRemindPassword.onFailure(remindResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<RemindPojo> call, Throwable t) {
                // The Throwable is passed through unchanged, so the caller can read its message.
                onRemindPassword.onError(t);
            }
        });
    }
}
