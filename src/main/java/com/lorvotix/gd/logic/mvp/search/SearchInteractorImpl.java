/*
 * Validates the search data given at construction and hands that same object back unchanged.
 */
package com.lorvotix.gd.logic.mvp.search;

import com.lorvotix.gd.logic.utils.ValidationUtil;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;

public class SearchInteractorImpl implements Search.Interactor {

    private SearchTrainData searchData;

    public SearchInteractorImpl(SearchTrainData searchData) {
        this.searchData = searchData;
    }

    @Override
    public void isValidStations(Search.OnStationsValidation callback) {
        // Validity is tested first, so data that is both invalid and equal reports only
        // onStationsNotValid; exactly one callback fires per call.
        if (!ValidationUtil.isStationsValid(searchData)) {
            callback.onStationsNotValid();
        } else if (ValidationUtil.isStationsEquals(searchData)) {
            callback.onStationsEquals();
        } else {
            callback.onValidationSuccess();
        }
    }

    @Override
    public SearchTrainData getSearchTrainData() {
        return searchData;
    }
}
