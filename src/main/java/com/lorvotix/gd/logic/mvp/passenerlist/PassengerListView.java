/*
 * View callbacks for the passenger list screen, extending the progress contract: a loaded list,
 * which may be empty, or an error text.
 */
package com.lorvotix.gd.logic.mvp.passenerlist;

import com.lorvotix.gd.logic.mvp.OnProgress;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

public interface PassengerListView extends OnProgress {

    void passengerListLoaded(List<Passenger> passenger);

    void setError(String description);

}
