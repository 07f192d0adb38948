/*
 * Callback for a booking cancellation: success, or the inherited failure and error callbacks.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.gd.logic.mvp.OnFailResult;

public interface OnCancelBooking extends OnFailResult {
    void onSuccess();
}
