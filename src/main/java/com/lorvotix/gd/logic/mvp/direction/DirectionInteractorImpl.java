/*
 * Fetches stations from the rail API asynchronously and turns each reply into one of three
 * listener calls. An OK reply yields the stations, a non-OK reply yields the server's description,
 * and a transport error passes the throwable through unchanged.
 */
package com.lorvotix.gd.logic.mvp.direction;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.StationPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DirectionInteractorImpl implements DirectionInteractor {

    @Override
    public void loadStations(Map<String, String> params, final OnLoadStation onLoadStation) {
        Call<StationPojo> call = RestClient.getInstance().getRailApi().station(params);
        call.enqueue(new CancelableCallback<StationPojo>() {
            @Override
            public void onSuccess(Call<StationPojo> call, Response<StationPojo> response) {
                StationPojo.StationResponse stationResponse = response.body().getResponse();
                // isOk decides between stations and the server-reported failure, so a non-OK reply
                // still arrives through the callback's onSuccess and never reaches onError.
                if (stationResponse.isOk()) {
                    onLoadStation.onSuccess(stationResponse.getStations());
                } else {
                    onLoadStation.onFailure(stationResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<StationPojo> call, Throwable t) {
                onLoadStation.onError(t);
            }
        });
    }
}
