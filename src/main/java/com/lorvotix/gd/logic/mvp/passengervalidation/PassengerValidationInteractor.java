/*
 * Checks a passenger's fields against the departure time and reports each outcome through the
 * given callback.
 */
package com.lorvotix.gd.logic.mvp.passengervalidation;

import com.lorvotix.gd.logic.models.PassengerUI;

public interface PassengerValidationInteractor {
    void validatePassenger(PassengerUI passenger, long departureDate, OnPassengerValidation onPassengerValidation);
}
