/*
 * Contract the view calls to request the first page or a given page of bookings, filter them by
 * search text, and read the loaded list.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;

public interface SelectReservationPresenter {
    void getBookingList(BaseParams baseParams, String authKey);
    void getBookingListInBackground(BaseParams baseParams, String authKey, int limit, int offset);
    void restartSearch(CharSequence s);
    List<Booking> getAllBooking();
    int getFirstDownloadBookingsCount();
}
