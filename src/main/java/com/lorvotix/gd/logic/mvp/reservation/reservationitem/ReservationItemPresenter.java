/*
 * Presenter contract offering date formatting and booking cancellation to the reservation item
 * screen.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.railway.api.model.BaseParams;

import java.text.ParseException;

public interface ReservationItemPresenter {
    String createDate(String arr, String dep_date, String dep_time, String[] allMonths) throws ParseException;
    String createDate(String dep_date, String dep_time, String[] allMonths) throws ParseException;
    /**
     * token and reservation are sent as the auth_key and reservation_id request fields.
     */
    void cancelBooking(BaseParams baseParams, String token, String reservation);

}
