/*
 * Presents one reservation. Date formatting passes straight through to the interactor.
 * Cancellation builds the request parameters, shows progress, and hides it on each of the three
 * outcomes before telling the view which one occurred.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;

import java.text.ParseException;

public class ReservationItemPresenterImpl implements ReservationItemPresenter {

    private ReservationItemView reservationItemView;

    private ReservationItemInteractor reservationItemInteractor;

    public ReservationItemPresenterImpl(ReservationItemView reservationItemView) {
        this.reservationItemView = reservationItemView;
        // The interactor is created here rather than injected, so the presenter always uses the
        // network-backed implementation.
        reservationItemInteractor = new ReservationItemInteractorImpl();
    }

    @Override
    public String createDate(String arr, String dep_date, String dep_time, String[] allMonths) throws ParseException {
        return reservationItemInteractor.createDate(arr, dep_date, dep_time, allMonths);
    }

    @Override
    public String createDate(String dep_date, String dep_time, String[] allMonths) throws ParseException {
        return reservationItemInteractor.createDate(dep_date, dep_time, allMonths);
    }

    @Override
    public void cancelBooking(final BaseParams baseParams, final String token, final String reservation) {
        // The builder starts from the shared base parameters, and the booking-specific fields are
        // added on top.
        RequestParams.Builder requestParams = new RequestParams.Builder(baseParams);
        requestParams.add("reservation_id", reservation);
        requestParams.add("auth_key", token);

        // Progress is shown before the request is enqueued, so even a fast reply finds it visible
        // and hides it.
        reservationItemView.onShowProgress();

        reservationItemInteractor.cancelBooking(requestParams.build(), new OnCancelBooking() {
            @Override
            public void onSuccess() {
                reservationItemView.onHideProgress();
                reservationItemView.onCancelBookingSuccess();

            }

            @Override
            public void onFailure(String code, String description) {
                reservationItemView.onHideProgress();
                reservationItemView.onCancelBookingFailure(code, description);
            }

            @Override
            public void onError() {
                reservationItemView.onHideProgress();
                // The view gets no detail for transport errors because the interactor's onError
                // carries none.
                reservationItemView.onCancelBookingError();
            }
        });

    }

}
