/*
 * Builds a new list of the passengers whose student document number is empty, keeping their input
 * order; the input list itself is left as it was.
 */
package com.lorvotix.gd.logic.mvp.passengerlinearlayout;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.ArrayList;
import java.util.List;

public class PassengersFilterInteractor implements PassengersFilter.Interactor {
    @Override
    public List<Passenger> getFilteredPassengers(List<Passenger> passengerList, String carClassName) {
        List<Passenger> passengers = new ArrayList<>();

        for(Passenger passenger: passengerList){
            // getDocStudentNum must not return null here, because isEmpty is called on it
            // directly.
            if(passenger.getDocStudentNum().isEmpty()){
                passengers.add(passenger);
            }
        }

        return passengers;
    }
}
