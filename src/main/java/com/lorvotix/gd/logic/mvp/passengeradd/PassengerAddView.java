/*
 * View contract for adding a passenger: error display, a success notice, and progress through
 * OnProgress.
 */
package com.lorvotix.gd.logic.mvp.passengeradd;

import com.lorvotix.gd.logic.mvp.OnProgress;

public interface PassengerAddView extends OnProgress {
    void setError(String description);

    void passengerAdded();
}
