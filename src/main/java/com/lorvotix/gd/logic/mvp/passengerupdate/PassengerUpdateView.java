/*
 * Screen side of passenger update and delete: receives error text, completion signals, and
 * progress toggles from OnProgress.
 */
package com.lorvotix.gd.logic.mvp.passengerupdate;

import com.lorvotix.gd.logic.mvp.OnProgress;

public interface PassengerUpdateView extends OnProgress {
    void setError(String error);

    void passengerUpdated();

    void passengerDeleted();
}
