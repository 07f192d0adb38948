/*
 * Loads train propositions over Retrofit and keeps the search-bot settings that the presenter
 * fills in. loadRoute enqueues an asynchronous call through the shared RestClient. Its
 * CancelableCallback turns the reply into one of three OnLoadRoute outcomes: success with
 * propositions, a failure with the server's code and description, or a bare error. The settings
 * object comes in through the constructor and the setters change it in place, so the caller's
 * reference sees every change.
 */
package com.lorvotix.gd.logic.mvp.searchbot.picktrain;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.railway.api.RailApi;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.searchbot.Train;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositionsPojo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

class PickTrainInteractorImpl implements PickTrain.Interactor {
    /**
     * Owned by the caller; this class only mutates it and returns the same reference.
     */
    private SearchBotSettingsObject searchBotSettingsObject;

    PickTrainInteractorImpl(SearchBotSettingsObject searchBotSettingsObject) {
        this.searchBotSettingsObject = searchBotSettingsObject;
    }

    @Override
    public void loadRoute(Map<String, String> params, final PickTrain.OnLoadRoute onLoadRoute) {
        RailApi api = RestClient.getInstance().getRailApi();
        Call<TrainsPropositionsPojo> call = api.getTrainsPropositions(params);
        // enqueue returns at once. Results are delivered later through the callback, so no data is
        // available when loadRoute returns.
        call.enqueue(new CancelableCallback<TrainsPropositionsPojo>() {
            @Override
            public void onSuccess(Call<TrainsPropositionsPojo> call, Response<TrainsPropositionsPojo> response) {
                // The server wraps its answer in a RouteResponse. Its isOk flag decides between
                // passing on the propositions and reporting the server's own code and description.
                TrainsPropositionsPojo.RouteResponse routeResponse = response.body().getResponse();
                if (routeResponse.isOk()) {
                    onLoadRoute.onSuccess(routeResponse.getTrainsPropositions());
                } else {
                    onLoadRoute.onFailure(routeResponse.getCode(), routeResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<TrainsPropositionsPojo> call, Throwable t) {
                // Transport problems carry no code or description, so only the bare onError is
                // signalled and the Throwable is not passed on.
                onLoadRoute.onError();
            }
        });
    }

    @Override
    public void setSelectedTrains(List<Train> selectedTrains) {
        // Stored as given, with no copy or filtering; the presenter rejects a null list before
        // this is called.
        searchBotSettingsObject.setSelectedTrains(selectedTrains);
    }

    @Override
    public void setIsAnyTrain(boolean isAnyTrain) {
        searchBotSettingsObject.setAnyTrain(isAnyTrain);
    }

    @Override
    public SearchBotSettingsObject getSearchBotSettingsObject() {
        return searchBotSettingsObject;
    }
}
