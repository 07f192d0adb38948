/*
 * Screen side of the booking lookup: loader toggling, the loaded booking, or an error text.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.view;

import com.lorvotix.railway.api.model.rail.Booking;

public interface BookingDetailsView {

    void showLoader();

    void hideLoader();

    void onBookSuccess(Booking booking);

    void setError(String description);

}
