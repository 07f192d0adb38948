/*
 * Entry point the booking-result screen calls with request parameters to start a lookup.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.presenter;

import java.util.Map;

public interface BookingDetailsPresenter {

    void getBooking(Map<String, String> params);

}
