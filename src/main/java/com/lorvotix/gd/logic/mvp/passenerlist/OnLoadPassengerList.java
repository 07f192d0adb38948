/*
 * Outcomes of a passenger list load. onFailure carries the HTTP status code so the caller can tell
 * an empty successful reply from a real error.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

public interface OnLoadPassengerList {

    void onSuccess(List<Passenger> passenger);

    void onFailure(int errorCode, String description);

    void onError(Throwable throwable);

}
