/*
 * Sends passenger update and delete calls through the UserApi of the shared RestClient. Each call
 * is enqueued with Retrofit, so both methods return before any result arrives. Both map the
 * response the same way: a body whose isSuccess is true leads to onSuccess, a body with a
 * description leads to onFailure with that text, and anything else, including a missing body,
 * leads to onFailure(""). Transport errors are passed to onError unchanged.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.UserApi;
import com.lorvotix.railway.api.model.user.PassengerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PassengerUpdateInteractorImpl implements PassengerUpdateInteractor {

    @Override
    public void updatePassenger(Map<String, String> params, final OnUpdatePassenger onUpdatePassenger) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        Call<PassengerResponse> call = userApi.updatePassenger(params);
        call.enqueue(new CancelableCallback<PassengerResponse>() {
            @Override
            public void onSuccess(Call<PassengerResponse> call,
                                  Response<PassengerResponse> response) {
                PassengerResponse passengerResponse = response.body();
                // Retrofit's body() is null for non-2xx responses, so those fall through to the
                // empty-description failure.
                if (passengerResponse != null && passengerResponse.isSuccess()) {
                    onUpdatePassenger.onSuccess();
                } else if(passengerResponse != null && passengerResponse.getDescription() != null){
                    onUpdatePassenger.onFailure(passengerResponse.getDescription());
                } else {
                    // Callers therefore receive "" rather than null when the server gives no
                    // description.
                    onUpdatePassenger.onFailure("");
                }
            }

            @Override
            public void onError(Call<PassengerResponse> call, Throwable t) {
                onUpdatePassenger.onError(t);
            }
        });
    }

    @Override
    public void deletePassenger(Map<String, String> params, final OnUpdatePassenger onUpdatePassenger) {
        UserApi userApi = RestClient.getInstance().getUserApi();
        // Same handling as updatePassenger, except that the destroyPassenger endpoint is called.
        Call<PassengerResponse> call = userApi.destroyPassenger(params);
        call.enqueue(new CancelableCallback<PassengerResponse>() {
            @Override
            public void onSuccess(Call<PassengerResponse> call,
                                  Response<PassengerResponse> response) {
                PassengerResponse passengerResponse = response.body();
                if (passengerResponse != null && passengerResponse.isSuccess()) {
                    onUpdatePassenger.onSuccess();
                } else if(passengerResponse != null && passengerResponse.getDescription() != null){
                    onUpdatePassenger.onFailure(passengerResponse.getDescription());
                } else {
                    onUpdatePassenger.onFailure("");
                }
            }

            @Override
            public void onError(Call<PassengerResponse> call, Throwable t) {
                // The Throwable is passed on as it is; how it is shown is left to the presenter.
                onUpdatePassenger.onError(t);
            }
        });
    }
}
