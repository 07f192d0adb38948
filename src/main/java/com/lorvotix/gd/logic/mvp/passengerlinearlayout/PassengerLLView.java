/*
 * Receives validation results for one passenger form: one error callback per field, or the
 * validated Passenger on success.
 */
package com.lorvotix.gd.logic.mvp.passengerlinearlayout;

import com.lorvotix.railway.api.model.user.Passenger;

public interface PassengerLLView {

    void setNameError();

    void setLastNameError();

    void setPatronymicError();

    void setBirthDateError();

    void setDocumentNumberError();

    void setGenderError();

    void validationSucceed(Passenger validatedPassenger);
}
