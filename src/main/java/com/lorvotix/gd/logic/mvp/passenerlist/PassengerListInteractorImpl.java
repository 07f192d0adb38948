/*
 * Loads the passenger list from the user API through a plain Retrofit callback and maps the reply
 * onto the listener. It passes the list when one is present, otherwise the HTTP code and message,
 * and a throwable on transport failure.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.user.PassengerListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerListInteractorImpl implements PassengerListInteractor {

    @Override
    public void loadPassengerList(Map<String, String> params, final OnLoadPassengerList listener) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<PassengerListResponse> call = userApi.getPassengerList(params);
        call.enqueue(new Callback<PassengerListResponse>() {
            @Override
            public void onResponse(Call<PassengerListResponse> call, Response<PassengerListResponse> response) {
                PassengerListResponse passengerListResponse = response.body();
                // A missing body and a body without a list both go to onFailure, even when the
                // HTTP status is 200.
                if (passengerListResponse != null && passengerListResponse.getPassengerList() != null) {
                    listener.onSuccess(passengerListResponse.getPassengerList());
                } else {
                    // response.code() is passed so the presenter can treat a 200 reply with no
                    // list as an empty list.
                    listener.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<PassengerListResponse> call, Throwable t) {
                listener.onError(t);
            }
        });
    }
}
