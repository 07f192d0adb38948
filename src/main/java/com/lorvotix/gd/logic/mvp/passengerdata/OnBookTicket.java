/*
 * Booking callback that receives a Reservation on success; the failure and error paths come from
 * OnFailResult.
 */
package com.lorvotix.gd.logic.mvp.passengerdata;

import com.lorvotix.gd.logic.mvp.OnFailResult;
import com.lorvotix.railway.api.model.rail.Reservation;

public interface OnBookTicket extends OnFailResult {
    void onSuccess(Reservation reservation);
}
