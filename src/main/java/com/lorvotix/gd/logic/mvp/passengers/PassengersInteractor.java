/*
 * Contract for flattening a list of passengers into one delimited string.
 */
package com.lorvotix.gd.logic.mvp.passengers;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

public interface PassengersInteractor {
    String passengersToString(List<Passenger> passengerList);
}
