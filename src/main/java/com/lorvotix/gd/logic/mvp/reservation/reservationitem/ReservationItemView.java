/*
 * Screen callbacks for the outcome of cancelling a booking, plus the inherited progress show and
 * hide methods.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.gd.logic.mvp.OnProgress;

public interface ReservationItemView extends OnProgress {
    void onCancelBookingSuccess();
    void onCancelBookingFailure(String code, String description);
    void onCancelBookingError();
}
