/*
 * Contract for formatting departure and arrival times for display, and for the cancel-booking and
 * booking-PDF requests. The four-argument createDate first shifts by a travel time, and both
 * overloads throw ParseException on unparsable input.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import java.text.ParseException;
import java.util.Map;

public interface ReservationItemInteractor {
    String createDate(String arr, String dep_date, String dep_time, String[] allMonths) throws ParseException;
    String createDate(String dep_date, String dep_time, String[] allMonths) throws ParseException;
    void cancelBooking(Map<String, String> params, OnCancelBooking callback);
    void getBookingPDF(Map<String, String> params, OnBookingDownloaded onBookingDownloaded);

}
