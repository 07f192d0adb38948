/*
 * Sends a social-network login request to the user API and turns the reply into a user object or
 * an error message for the caller. The social type and access token are always sent; the token
 * secret is optional. Every outcome, whether an HTTP error, an API-level refusal or a transport
 * failure, ends in exactly one call to the caller's callback.
 */
package com.lorvotix.gd.logic.domain.social;

import android.text.TextUtils;

import com.lorvotix.gd.logic.mvp.OnError;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.BySocialPojo;
import com.lorvotix.railway.api.model.user.card.User;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class BySocialRequest {

    private BaseParams baseParams;

    @Inject
    public BySocialRequest(BaseParams baseParams) {
        this.baseParams = baseParams;
    }

    /**
     * Runs asynchronously and returns at once; results arrive only through the callback.
     */
    public void loginBySocial(String socialType, String token, String tokenSecret, final Callback callback) {
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("social", socialType);
        builder.add("token", token);
        // The token_secret parameter is added only for a non-empty secret, so an empty string is
        // treated the same as null and leaves the parameter out.
        if (tokenSecret != null && !TextUtils.isEmpty(tokenSecret)) {
            builder.add("token_secret", tokenSecret);
        }

        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<BySocialPojo> call = userApi.bySocial(builder.build());
        call.enqueue(new retrofit2.Callback<BySocialPojo>() {
            @Override
            public void onResponse(Call<BySocialPojo> call, Response<BySocialPojo> response) {
                // Every HTTP response arrives here. An error status leaves no body and is reported
                // by its HTTP message; otherwise the API's own ok flag decides between success and
                // error.
                if (response.body() == null) {
                    callback.error(response.message());
                    return;
                }
                BySocialPojo.BySocialResponse bySocialResponse = response.body().getResponse();
                if (bySocialResponse.isOk()) {
                    callback.succeed(bySocialResponse.getUser());
                } else {
                    callback.error(bySocialResponse.getDescription());
                }
            }

            @Override
            public void onFailure(Call<BySocialPojo> call, Throwable t) {
                // Reached when no HTTP response came back, for example a network error; the
                // exception's localized message becomes the error text.
                callback.error(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Receives the logged-in user on success; failures arrive through the inherited error method.
     */
    public interface Callback extends OnError {
        void succeed(User user);
    }

}
