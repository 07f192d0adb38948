/*
 * Receives passenger validation outcomes: one setter for each field that failed, and
 * validationSuccess with the passenger only when none failed.
 */
package com.lorvotix.gd.logic.mvp.passengervalidation;

import com.lorvotix.railway.api.model.user.Passenger;

public interface OnPassengerValidation {
    void setNameError();

    void setLastNameError();

    void setPatronymicError();

    void setDocumentNumberError();

    void setBirthDateError();

    void setGenderError();

    void validationSuccess(Passenger passenger);
}
