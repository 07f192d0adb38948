/*
 * Presenter contract for loading the passenger list for a given user token.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import com.lorvotix.railway.api.model.BaseParams;

public interface PassengerListPresenter {

    void handlePassengerListLoading(BaseParams baseParams, String userToken);
}
