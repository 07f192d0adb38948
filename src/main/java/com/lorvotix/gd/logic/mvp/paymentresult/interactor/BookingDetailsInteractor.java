/*
 * Fetches a booking from request parameters and delivers the result later through an OnBookLoaded
 * callback.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.interactor;

import com.lorvotix.gd.logic.mvp.paymentresult.callback.OnBookLoaded;

import java.util.Map;

public interface BookingDetailsInteractor {

    void getBooking(Map<String, String> params, OnBookLoaded onBookLoaded);

}
