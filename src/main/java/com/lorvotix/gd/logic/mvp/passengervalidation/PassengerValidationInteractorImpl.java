/*
 * Validates every passenger field in one pass and reports each failure to the callback as soon as
 * it is found, so several error setters can fire for one call. The document number, birth date and
 * gender are checked only when the passenger marks them as shown. The success callback fires only
 * after every check has passed.
 */
package com.lorvotix.gd.logic.mvp.passengervalidation;

import com.lorvotix.gd.logic.models.PassengerUI;
import com.lorvotix.gd.logic.utils.ValidationUtil;

import java.util.Calendar;
import java.util.Date;

public class PassengerValidationInteractorImpl implements PassengerValidationInteractor {

    @Override
    public void validatePassenger(PassengerUI passenger, long departureDate,
                                  OnPassengerValidation onPassengerValidation) {

        // Any failed check sets this flag. No check returns early, so all errors are reported
        // together.
        boolean hasError = false;

        if (!ValidationUtil.isValidPassengerName(passenger.getFirstName())) {
            hasError = true;
            onPassengerValidation.setNameError();
        }

        if (!ValidationUtil.isValidPassengerName(passenger.getLastName())) {
            hasError = true;
            onPassengerValidation.setLastNameError();
        }

        if (!ValidationUtil.isValidPatronymic(passenger.getPatronymic())) {
            hasError = true;
            onPassengerValidation.setPatronymicError();
        }

        if (passenger.isShownDocumentNumber()
                && !ValidationUtil.isValidDocumentNumber(passenger.getDocStudentNum())) {
            hasError = true;
            onPassengerValidation.setDocumentNumberError();
        }

        // Because && binds tighter than ||, this reads as shown-and-missing or
        // shown-and-not-a-child. A missing birth day of -1 short-circuits before any Date is
        // built, and the birth day is in seconds, hence the factor of 1000.
        if (passenger.isShownBirthDate() && passenger.getBirthDay() == -1L
                || passenger.isShownBirthDate() && !isChildForDepartureDate(departureDate,
                new Date(passenger.getBirthDay() * 1000L))) {
            hasError = true;
            onPassengerValidation.setBirthDateError();
        }

        if (passenger.isShownGender() && passenger.getGender().isEmpty()) {
            hasError = true;
            onPassengerValidation.setGenderError();
        }

        if (!hasError) {
            onPassengerValidation.validationSuccess(passenger);
        }
    }

    /**
     * Returns true when the birth instant is strictly after the departure time moved back fourteen
     * years and then one more day. A birth exactly at that bound fails, and one millisecond later
     * passes. The bound keeps the departure's time of day, read in the default time zone.
     */
    private static boolean isChildForDepartureDate(long departureDate, Date childDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(departureDate);
        calendar.add(Calendar.YEAR, -14);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date boundDate = new Date(calendar.getTimeInMillis());

        return childDate.after(boundDate);
    }
}
