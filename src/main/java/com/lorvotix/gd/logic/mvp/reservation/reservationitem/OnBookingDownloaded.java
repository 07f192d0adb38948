/*
 * Callback that receives a downloaded booking PDF as base64 text, or the inherited failure and
 * error callbacks.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.gd.logic.mvp.OnFailResult;

public interface OnBookingDownloaded extends OnFailResult {
    void onSuccess(String base64);
}
