/*
 * Callback that receives the bookings matching a reservation-id prefix search.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;

public interface OnBookingFiltered {
    void onFiltered(List<Booking> bookingArray);
}
