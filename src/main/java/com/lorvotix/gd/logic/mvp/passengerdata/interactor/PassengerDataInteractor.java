/*
 * Booking request plus seat-array helpers that filter out unselected seats and join the rest into
 * a comma-separated string.
 */
package com.lorvotix.gd.logic.mvp.passengerdata.interactor;

import com.lorvotix.gd.logic.mvp.passengerdata.OnBookTicket;

import java.util.Map;

public interface PassengerDataInteractor {
    void bookTicket(Map<String, String> params, OnBookTicket onBookTicket);

    String range(String[] selectedSeatsArray);

    String[] getSelectedOnly(String[] allSeats);
}
