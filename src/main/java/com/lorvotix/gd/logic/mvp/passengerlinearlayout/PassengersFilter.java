/*
 * Holds the filter contract; its nested Interactor reduces a passenger list to a new list given a
 * car name.
 */
package com.lorvotix.gd.logic.mvp.passengerlinearlayout;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

public interface PassengersFilter {
    interface Interactor {
        List<Passenger> getFilteredPassengers(List<Passenger> passengerList, String carName);
    }
}
