/*
 * Sends the parameter map to the rail API's booking-details call and enqueues it, so the reply
 * reaches the callback later, not on return. The reply's own isOk status, not the transport
 * result, chooses between delivering the booking and delivering the server's failure description.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.interactor;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.gd.logic.mvp.paymentresult.callback.OnBookLoaded;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.BookingPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BookingDetailsInteractorImpl implements BookingDetailsInteractor {


    @Override
    public void getBooking(Map<String, String> params, final OnBookLoaded onBookLoaded) {

        RestClient.getInstance().getRailApi().bookingDetails(params).enqueue(new CancelableCallback<BookingPojo>() {
            @Override
            public void onSuccess(Call<BookingPojo> call, Response<BookingPojo> response) {
                BookingPojo.BookingResponse bookingResponse = response.body().getResponse();
                // A reply that arrives but is not ok goes to onFailure, which keeps server-side
                // refusals apart from transport errors on onError.
                if (bookingResponse.isOk()){
                    onBookLoaded.onSuccess(bookingResponse.getBooking());
                } else {
                    onBookLoaded.onFailure(bookingResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BookingPojo> call, Throwable t) {
                // The throwable is passed on unwrapped, so the caller sees the original exception
                // and its message.
                onBookLoaded.onError(t);
            }
        });

    }
}
