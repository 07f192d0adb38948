/*
 * Runs a train search: with a connection it validates the stations and, on success, saves the
 * search, refreshes the history list and opens the results; otherwise it shows the matching error.
 */
package com.lorvotix.gd.logic.mvp.search;

import com.lorvotix.gd.logic.domain.network.ConnectionObserver;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

public class SearchPresenterImpl implements Search.Presenter {

    private Search.ViewInter view;
    private Search.Interactor interactor;
    private ConnectionObserver connectionObserver;

    public SearchPresenterImpl(Search.ViewInter view,
                               SearchTrainData searchData,
                               ConnectionObserver connectionObserver) {
        this.view = view;
        interactor = new SearchInteractorImpl(searchData);
        this.connectionObserver = connectionObserver;
    }

    @Override
    public void onSearch() {
        // Offline, validation is skipped entirely and only the connection error is shown.
        if (connectionObserver.isConnected()) {
            interactor.isValidStations(new Search.OnStationsValidation() {
                @Override
                public void onValidationSuccess() {
                    // Save, history refresh and navigation run in this order, each with the same
                    // data object passed to the constructor.
                    view.saveSearchData(interactor.getSearchTrainData());
                    view.updateHistoryList();
                    view.goToSearchResultsActivity(interactor.getSearchTrainData());
                }

                @Override
                public void onStationsNotValid() {
                    view.setStationsValidationError();
                }

                @Override
                public void onStationsEquals() {
                    view.setStationsEqualsError();
                }
            });
        } else {
            view.showConnectionError();
        }

    }
}
