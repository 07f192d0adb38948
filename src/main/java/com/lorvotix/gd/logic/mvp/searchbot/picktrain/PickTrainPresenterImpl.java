/*
 * Connects the train-picking view to its interactor. It builds the route query from the search
 * data, shows progress while loading and maps each outcome to a view call. It also records the
 * user's train choice before moving to the settings screen. Progress is shown only after the
 * request parameters are built, and each callback hides it before reporting the result. So each of
 * the three outcomes leaves the progress indicator off.
 */
package com.lorvotix.gd.logic.mvp.searchbot.picktrain;

import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.gd.logic.mvp.searchbot.SearchBotSettingsObject;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.searchbot.Train;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositions;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

import java.util.List;

public class PickTrainPresenterImpl implements PickTrain.Presenter {
    private PickTrain.ViewInter pickTrainView;
    private PickTrain.Interactor pickTrainInteractor;
    private ConnectionObserver connectionObserver;

    public PickTrainPresenterImpl(PickTrain.ViewInter pickTrainView, ConnectionObserver connectionObserver, SearchBotSettingsObject searchBotSettingsObject) {
        this.pickTrainView = pickTrainView;
        // The interactor wraps the caller's settings object, so later selection writes land in
        // that same object.
        pickTrainInteractor = new PickTrainInteractorImpl(searchBotSettingsObject);
        this.connectionObserver = connectionObserver;
    }

    @Override
    public void handleLoadingRoute(BaseParams baseParams, SearchTrainData searchTrainData) {
        // When offline, no request is made and no progress is shown; only the connection error
        // appears.
        if (connectionObserver.isConnected()) {
            // The query starts from baseParams and adds from, to and date. Both stations must be
            // set here, because their codes are read without a null check.
            RequestParams.Builder paramsBuilder = new RequestParams.Builder(baseParams);
            paramsBuilder.add("from", searchTrainData.getSrcStation().getCode());
            paramsBuilder.add("to", searchTrainData.getDstStation().getCode());
            // The date parameter is whatever TicketsDate.toString produces.
            paramsBuilder.add("date", searchTrainData.getTicketDate().toString());
            pickTrainView.onShowProgress();
            pickTrainInteractor.loadRoute(paramsBuilder.build(), new PickTrain.OnLoadRoute() {
                @Override
                public void onSuccess(TrainsPropositions data) {
                    pickTrainView.onHideProgress();
                    pickTrainView.routeLoaded(data);
                }

                @Override
                public void onFailure(String code, String description) {
                    pickTrainView.onHideProgress();
                    pickTrainView.setRouteLoadedFailure(code, description);
                }

                @Override
                public void onError() {
                    pickTrainView.onHideProgress();
                    pickTrainView.setRouteLoadedError();
                }
            });
        } else pickTrainView.showConnectionError();
    }

    @Override
    public void configureSearchBotButtonClick(List<Train> selectedTrains, boolean isAnyTrain) {
        // Only null counts as no selection. An empty list still passes and is stored.
        if (selectedTrains != null) {
            pickTrainInteractor.setSelectedTrains(selectedTrains);
            // Selection and flag are written before the settings object goes to the view, so the
            // next screen receives both.
            pickTrainInteractor.setIsAnyTrain(isAnyTrain);
            pickTrainView.goToSearchBotSettingsActivity(pickTrainInteractor.getSearchBotSettingsObject());
        } else {
            pickTrainView.showNoTrainPickedError();
        }
    }
}
