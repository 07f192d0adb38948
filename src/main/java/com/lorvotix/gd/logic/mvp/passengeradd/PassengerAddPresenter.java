/*
 * Declares the entry point that turns a passenger record plus session data into an add-passenger
 * request.
 */
package com.lorvotix.gd.logic.mvp.passengeradd;

import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

public interface PassengerAddPresenter {
    void handlePassengerAdd(BaseParams baseParams, String userToken, Passenger newPassenger);
}
