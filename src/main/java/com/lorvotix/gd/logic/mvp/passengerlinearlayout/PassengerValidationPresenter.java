/*
 * Connects a passenger form view to the validation interactor. The presenter builds its own
 * PassengerValidationInteractorImpl, passes the form data and departure date to it, and relays
 * each field error or the success result straight to the PassengerLLView. Apart from those two
 * references it keeps no state. Whether several errors arrive for one call or validation stops at
 * the first is up to the interactor.
 */
package com.lorvotix.gd.logic.mvp.passengerlinearlayout;

import com.lorvotix.gd.logic.models.PassengerUI;
import com.lorvotix.gd.logic.mvp.passengervalidation.OnPassengerValidation;
import com.lorvotix.gd.logic.mvp.passengervalidation.PassengerValidationInteractor;
import com.lorvotix.gd.logic.mvp.passengervalidation.PassengerValidationInteractorImpl;
import com.lorvotix.railway.api.model.user.Passenger;

/**
 * The class has the same simple name as the interface it implements, so the interface must be
 * written with its full package name.
 */
public class PassengerValidationPresenter implements
        com.lorvotix.gd.logic.mvp.passengervalidation.PassengerValidationPresenter {
    private PassengerValidationInteractor passengerValidationInteractor;
    private PassengerLLView passengerLLView;

    public PassengerValidationPresenter(PassengerLLView passengerLLView) {
        this.passengerLLView = passengerLLView;
        // The interactor is created here rather than passed in, so using a different validator
        // means changing this constructor.
        this.passengerValidationInteractor = new PassengerValidationInteractorImpl();
    }

    @Override
    public void handlePassengerValidation(PassengerUI passenger, long departureDateMillis) {
        // Each OnPassengerValidation callback forwards to the view method of the same name, except
        // success, which becomes validationSucceed. The departure date goes to the interactor
        // unchanged.
        passengerValidationInteractor.validatePassenger(passenger, departureDateMillis, new OnPassengerValidation() {
            @Override
            public void setNameError() {
                passengerLLView.setNameError();
            }

            @Override
            public void setLastNameError() {
                passengerLLView.setLastNameError();
            }

            @Override
            public void setPatronymicError() {
                passengerLLView.setPatronymicError();
            }

            @Override
            public void setBirthDateError() {
                passengerLLView.setBirthDateError();
            }

            @Override
            public void setDocumentNumberError() {
                passengerLLView.setDocumentNumberError();
            }

            @Override
            public void setGenderError() {
                passengerLLView.setGenderError();
            }

            @Override
            public void validationSuccess(Passenger passenger) {
                passengerLLView.validationSucceed(passenger);
            }
        });

    }
}
