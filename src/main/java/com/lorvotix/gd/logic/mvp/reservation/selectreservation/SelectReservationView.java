/*
 * Screen operations the booking presenter drives: redraw the list or show an error, toggle a
 * full-screen loader, and show, hide or remove a list footer.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;

public interface SelectReservationView {
    void getReservationList();
    void updateReservationList(List<Booking> bookingArray);
    void updateReservationListError(String failureMessage);

    void showLoader();
    void hideLoader();
    void showListViewFooterView();
    void hideListViewFooterView();
    void removeListViewFooterView();
}
