/*
 * Groups the station search contracts: the presenter starts a search, and the interactor checks
 * the chosen stations and reports one of three outcomes through OnStationsValidation. The view
 * then saves, records and opens a valid search or shows an error.
 */
package com.lorvotix.gd.logic.mvp.search;

import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

public interface Search {

    interface Presenter {
        void onSearch();
    }

    interface ViewInter {
        void saveSearchData(SearchTrainData searchData);
        void updateHistoryList();
        void goToSearchResultsActivity(SearchTrainData searchData);
        void showConnectionError();
        void setStationsValidationError();
        void setStationsEqualsError();
    }

    interface Interactor {
        void isValidStations(OnStationsValidation callback);
        SearchTrainData getSearchTrainData();
    }

    interface OnStationsValidation {
        void onValidationSuccess();
        void onStationsNotValid();
        void onStationsEquals();
    }
}
