/*
 * Booking lookup outcome: the booking, a server failure text, or a thrown error.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.callback;

import com.lorvotix.railway.api.model.rail.Booking;

public interface OnBookLoaded {

    void onSuccess(Booking booking);

    void onFailure(String description);

    void onError(Throwable throwable);

}
