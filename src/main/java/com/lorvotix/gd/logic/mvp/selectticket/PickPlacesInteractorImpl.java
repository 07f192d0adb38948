/*
 * Requests one car's details through the RailApi from RestClient and maps the reply onto
 * OnLoadCar. An OK response passes on the car, any other response passes its code and description,
 * and a failed call triggers onError.
 */
package com.lorvotix.gd.logic.mvp.selectticket;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.CarPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PickPlacesInteractorImpl implements PickPlaces.Interactor {

    public PickPlacesInteractorImpl() {
    }

    @Override
    public void loadCar(Map<String, String> params, final PickPlaces.OnLoadCar onLoadCar) {
        RailApi railApi = RestClient.getInstance().getRailApi();
        Call<CarPojo> call = railApi.loadCar(params);
        call.enqueue(new CancelableCallback<CarPojo>() {
            @Override
            public void onSuccess(Call<CarPojo> call, Response<CarPojo> response) {
                CarPojo.CarResponse carResponse = response.body().getResponse();
                // The inner response's isOk flag decides between success and server-side failure,
                // even after the HTTP call itself completed.
                if (carResponse.isOk()) {
                    onLoadCar.onSuccess(carResponse.getCar());
                } else {
                    onLoadCar.onFailure(carResponse.getCode(), carResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<CarPojo> call, Throwable t) {
                onLoadCar.onError();
            }
        });
    }
}
