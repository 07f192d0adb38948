/*
 * Sends a create-passenger request through the shared RestClient's user API and turns the
 * asynchronous reply into OnUpdatePassenger callbacks. The field map goes to createPassenger
 * unchanged and the call is enqueued, so addPassenger returns before any callback runs. A body
 * flagged as successful becomes onSuccess, any other reply becomes onFailure, and a transport
 * error becomes onError.
 */
package com.lorvotix.gd.logic.mvp.passengeradd;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.passengerupdate.OnUpdatePassenger;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.user.PassengerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PassengerAddInteractorImpl implements PassengerAddInteractor {
    @Override
    public void addPassenger(Map<String, String> stringMap, final OnUpdatePassenger onUpdatePassenger) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<PassengerResponse> call = userApi.createPassenger(stringMap);
        call.enqueue(new CancelableCallback<PassengerResponse>() {
            @Override
            public void onSuccess(Call<PassengerResponse> call, Response<PassengerResponse> response) {
                PassengerResponse passengerResponse = response.body();
                if (passengerResponse != null && passengerResponse.isSuccess()) {
                    onUpdatePassenger.onSuccess();
                } else if (passengerResponse != null && passengerResponse.getDescription() != null) {
                    onUpdatePassenger.onFailure(passengerResponse.getDescription());
                } else {
                    // Reached for a null body, or a body that is unsuccessful and has no
                    // description; an empty string is passed here, so onFailure never receives
                    // null.
                    onUpdatePassenger.onFailure("");
                }

            }

            @Override
            public void onError(Call<PassengerResponse> call, Throwable t) {
                onUpdatePassenger.onError(t);
            }
        });
    }
}
