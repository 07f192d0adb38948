/*
 * Coordinates the passenger-data screen by forwarding work to three interactors it creates itself
 * and reporting results to a PassengerDataView. bookButtonClicked picks the next step: an
 * unauthorized user either starts a quick login or is scrolled to the quick-login form, and an
 * authorized user goes on to fetching bonuses through the view. Booking shows the loader, and each
 * booking outcome hides it before notifying the view. Bonus math, passenger formatting and the
 * seat helpers are plain delegations with no logic added.
 */
package com.lorvotix.gd.logic.mvp.passengerdata.presenter;

import com.lorvotix.gd.logic.mvp.bonus.BonusInteractor;
import com.lorvotix.gd.logic.mvp.bonus.BonusInteractorImpl;
import com.lorvotix.gd.logic.mvp.bonus.OnBonusListLoaded;
import com.lorvotix.gd.logic.mvp.passengerdata.OnBookTicket;
import com.lorvotix.gd.logic.mvp.passengerdata.interactor.PassengerDataInteractor;
import com.lorvotix.gd.logic.mvp.passengerdata.interactor.PassengerDataInteractorImpl;
import com.lorvotix.gd.logic.mvp.passengerdata.view.PassengerDataView;
import com.lorvotix.gd.logic.mvp.passengers.PassengersInteractor;
import com.lorvotix.gd.logic.mvp.passengers.PassengersInteractorImpl;
import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.Reservation;
import com.lorvotix.railway.api.model.user.BonusPojo;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;
import java.util.Map;

public class InputPassengerPresenterImpl implements InputPassengerPresenter {
    private PassengerDataView passengerDataView;
    private PassengerDataInteractor passengerDataInteractor;
    private PassengersInteractor passengersInteractor;
    private BonusInteractor bonusInteractor;

    public InputPassengerPresenterImpl(PassengerDataView passengerDataView) {
        this.passengerDataView = passengerDataView;
        this.passengerDataInteractor = new PassengerDataInteractorImpl();
        this.passengersInteractor = new PassengersInteractorImpl();
        this.bonusInteractor = new BonusInteractorImpl();
    }

    @Override
    public String passengersToString(List<Passenger> passengerList) {
        return passengersInteractor.passengersToString(passengerList);
    }

    @Override
    public void handleBookTicket(Map<String, String> params) {
        // The loader shown here is hidden in every booking callback before the view is notified,
        // so no booking result arrives while it is still showing.
        passengerDataView.showLoader();
        passengerDataInteractor.bookTicket(params, new OnBookTicket() {
            @Override
            public void onSuccess(Reservation reservation) {
                passengerDataView.hideLoader();
                passengerDataView.onBookSuccess(reservation);
            }

            @Override
            public void onFailure(String code, String description) {
                passengerDataView.hideLoader();
                passengerDataView.setFailure(code, description);
            }

            @Override
            public void onError() {
                passengerDataView.hideLoader();
                passengerDataView.setError();
            }
        });
    }

    @Override
    public boolean isBonusesAvailable(float bonuses) {
        return bonusInteractor.isBonusesAvailable(bonuses);
    }

    @Override
    public float getDiscount(float ticketCost, float bonuses) {
        return bonusInteractor.getDiscount(ticketCost, bonuses);
    }

    @Override
    public void getBonusList(BaseParams baseParams, String token) {
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        // The token is sent as auth_key here, not as token the way the add-passenger request sends
        // it; limit is sent as the string "0".
        requestParams.add("auth_key", token);
        requestParams.add("limit", "0");
        bonusInteractor.getBonusList(requestParams.build(), new OnBonusListLoaded() {
            // Only the failure paths call hideLoader; on success the bonus goes to the view
            // without touching the loader, and this method never shows one.
            @Override
            public void onSuccess(BonusPojo.Bonus bonus) {
                passengerDataView.onBonusListLoaded(bonus);
            }

            @Override
            public void onFailure(String description) {
                passengerDataView.hideLoader();
                passengerDataView.onBonusListLoadedError(description);
            }

            @Override
            public void onError(Throwable reason) {
                passengerDataView.hideLoader();
                // The Throwable's message is passed as the description; Throwable.getMessage can
                // return null, so the view may receive null here.
                passengerDataView.onBonusListLoadedError(reason.getMessage());
            }
        });
    }

    @Override
    public void bookButtonClicked(boolean isUserAuthorized, boolean isQLValidationValid, String firstPassengerName) {
        // There are three outcomes. An unauthorized user with a valid quick-login form gets the
        // loader and a quick login started with the first passenger's name. An unauthorized user
        // with an invalid form is only scrolled to that form. An authorized user goes straight to
        // getBonuses.
        if (!isUserAuthorized) {
            if (isQLValidationValid) {
                passengerDataView.showLoader();
                passengerDataView.startQuickLoginRequest(firstPassengerName);
            } else {
                passengerDataView.scrollToQLView();
            }
        } else {
            passengerDataView.getBonuses();
        }

    }

    @Override
    public String range(String[] selectedSeatsArray) {
        return passengerDataInteractor.range(selectedSeatsArray);
    }

    @Override
    public String[] getSelectedOnly(String[] allSeats) {
        return passengerDataInteractor.getSelectedOnly(allSeats);
    }
}
