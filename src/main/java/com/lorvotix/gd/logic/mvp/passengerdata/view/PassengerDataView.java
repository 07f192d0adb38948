/*
 * Declares the callbacks a passenger-data screen exposes: loader toggling, bonus list results,
 * quick-login start, error reporting and delivery of a successful booking's reservation.
 */
package com.lorvotix.gd.logic.mvp.passengerdata.view;

import com.lorvotix.railway.api.model.rail.Reservation;
import com.lorvotix.railway.api.model.user.BonusPojo;

public interface PassengerDataView {

    void getBonuses();

    void scrollToQLView();

    void hideLoader();

    void showLoader();

    void setFailure(String code, String description);

    void onBonusListLoaded(BonusPojo.Bonus bonus);

    void onBonusListLoadedError(String error);

    void startQuickLoginRequest(String login);

    void setError();

    void onBookSuccess(Reservation reservation);

}
