/*
 * Presenter contract for the passenger-data and booking screen. It covers booking, loading
 * bonuses, discount math, and deciding on a book-button press between quick login and a bonus
 * lookup. It also exposes seat-array helpers that are passed through to an interactor.
 */
package com.lorvotix.gd.logic.mvp.passengerdata.presenter;

import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;
import java.util.Map;

public interface InputPassengerPresenter {
    String passengersToString(List<Passenger> passengerList);

    void handleBookTicket(Map<String, String> params);

    boolean isBonusesAvailable(float bonuses);

    float getDiscount(float ticketCost, float bonuses);

    void getBonusList(BaseParams baseParams, String token);

    void bookButtonClicked(boolean isUserAuthorized, boolean isQLValidationValid, String firstPassengerName);

    String range(String[] selectedSeatsArray);

    String[] getSelectedOnly(String[] allSeats);
}
