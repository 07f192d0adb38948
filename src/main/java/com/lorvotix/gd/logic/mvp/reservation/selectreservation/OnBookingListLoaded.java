/*
 * Callback for a booking page request: success, a server-reported failure, a thrown error, or a
 * signal that no bookings remain.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;

public interface OnBookingListLoaded {
    void onSuccess(List<Booking> bookingArray);
    void onFailure(String failureMessage);
    void onError(Throwable throwable);
    void allItemsAlreadyDownloaded();
}
