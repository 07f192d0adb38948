/*
 * Contract for loading bookings as a fresh first page or as an appended later page, and for
 * filtering the loaded bookings by reservation-id prefix.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;
import java.util.Map;

public interface SelectReservationInteractor {
    void getBookingList(Map<String, String> customRequestParams, OnBookingListLoaded callback);
    void getBookingListInBackground(Map<String, String> customRequestParams, OnBookingListLoaded callback);
    void restartSearch(CharSequence s, OnBookingFiltered callback);
    List<Booking> getAllBooking();
}
