/*
 * Sends passenger update and delete requests built from prepared parameter maps and reports the
 * result asynchronously through OnUpdatePassenger.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

import java.util.Map;

public interface PassengerUpdateInteractor {
    void updatePassenger(Map<String, String> params, final OnUpdatePassenger onUpdatePassenger);

    void deletePassenger(Map<String, String> params, final OnUpdatePassenger onUpdatePassenger);
}
