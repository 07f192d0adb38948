/*
 * Drives the booking-result screen. getBooking shows the loader, hands the parameters to this
 * presenter's own interactor, and in each of the three outcomes hides the loader before passing on
 * the booking or an error text. Server failures and thrown errors both end in setError, so the
 * view shows them through one path.
 */
package com.lorvotix.gd.logic.mvp.paymentresult.presenter;

import com.lorvotix.gd.logic.mvp.paymentresult.callback.OnBookLoaded;
import com.lorvotix.gd.logic.mvp.paymentresult.interactor.BookingDetailsInteractor;
import com.lorvotix.gd.logic.mvp.paymentresult.interactor.BookingDetailsInteractorImpl;
import com.lorvotix.gd.logic.mvp.paymentresult.view.BookingDetailsView;
import com.lorvotix.railway.api.model.rail.Booking;

import java.util.Map;

public class BookingDetailsPresenterImpl implements BookingDetailsPresenter {

    private BookingDetailsView bookingDetailsView;
    private BookingDetailsInteractor bookingDetailsInteractor;

    public BookingDetailsPresenterImpl(BookingDetailsView bookingDetailsView) {
        this.bookingDetailsView = bookingDetailsView;

        // Created here instead of being passed in, so each presenter owns its interactor and the
        // view needs no network setup.
        this.bookingDetailsInteractor = new BookingDetailsInteractorImpl();
    }

    @Override
    public void getBooking(Map<String, String> params) {
        bookingDetailsView.showLoader();
        bookingDetailsInteractor.getBooking(params, new OnBookLoaded() {
            @Override
            public void onSuccess(Booking booking) {
                // hideLoader runs first in every branch, so the loader comes down whichever
                // outcome arrives.
                bookingDetailsView.hideLoader();
                bookingDetailsView.onBookSuccess(booking);
            }

            @Override
            public void onFailure(String description) {
                bookingDetailsView.hideLoader();
                bookingDetailsView.setError(description);
            }

            @Override
            public void onError(Throwable throwable) {
                bookingDetailsView.hideLoader();
                // getMessage can be null for some throwables, and setError then receives that
                // null.
                bookingDetailsView.setError(throwable.getMessage());
            }
        });
    }
}
