/*
 * Defines the contracts for the train-picking step. Presenter asks Interactor to load train
 * propositions for a route and reports progress, success, a server failure or a transport error to
 * ViewInter. Once trains are chosen, Presenter stores the selection and the any-train flag in the
 * Interactor's SearchBotSettingsObject. It then hands that object to the view for the settings
 * screen.
 */
package com.lorvotix.gd.logic.mvp.searchbot.picktrain;

import com.lorvotix.gd.logic.mvp.OnConnectionError;
import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.searchbot.Train;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositions;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.List;
import java.util.Map;

public interface PickTrain {
    interface ViewInter extends OnProgress, OnConnectionError {
        void goToSearchBotSettingsActivity(SearchBotSettingsObject searchBotSettingsObject);

        void routeLoaded(TrainsPropositions ticketsData);

        void setRouteLoadedError();

        /**
         * code and description come from a server reply whose response is not ok.
         */
        void setRouteLoadedFailure(String code, String description);

        void showNoTrainPickedError();
    }

    interface Presenter{
        void handleLoadingRoute(BaseParams baseParams, SearchTrainData searchTrainData);

        void configureSearchBotButtonClick(List<Train> selectedTrains, boolean isAnyTrain);
    }

    interface Interactor {
        SearchBotSettingsObject getSearchBotSettingsObject();

        /**
         * params are the request query parameters; the result arrives later through exactly one
         * callback of onLoadRoute.
         */
        void loadRoute(Map<String, String> params, OnLoadRoute onLoadRoute);
        void setSelectedTrains(List<Train> selectedTrains);

        void setIsAnyTrain(boolean isAnyTrain);
    }

    /**
     * Adds the success case to the failure and error callbacks inherited from OnFailResult.
     */
    interface OnLoadRoute extends OnFailResult {
        void onSuccess(TrainsPropositions data);
    }
}
