/*
 * Entry points for editing or removing a saved passenger, each taking the base request params, the
 * user token and the target passenger.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

public interface PassengerUpdatePresenter {
    void handlePassengerUpdate(BaseParams baseParams, String userToken, Passenger passenger);

    void handlePassengerDelete(BaseParams baseParams, String userToken, String passengerId);
}
