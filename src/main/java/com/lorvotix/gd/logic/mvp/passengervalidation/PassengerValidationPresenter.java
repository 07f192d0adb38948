/*
 * Entry point for validating a passenger's fields against a departure time.
 */
package com.lorvotix.gd.logic.mvp.passengervalidation;

import com.lorvotix.gd.logic.models.PassengerUI;

public interface PassengerValidationPresenter {
    void handlePassengerValidation(PassengerUI passenger, long departureDate);
}
