/*
 * Field-error hooks that a screen exposes for marking invalid passenger input.
 */
package com.lorvotix.gd.logic.mvp.passengervalidation;

public interface PassengerValidationView {
    void setNameError();

    void setLastNameError();

    void setPatronymicError();

    void setDocumentNumberError();

    void setBirthDateError();
}
