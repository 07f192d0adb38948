/*
 * Turns view requests into booking queries and routes each interactor callback to a view update. A
 * first load asks for limit 15 at offset 0 and shows the full-screen loader. A background load
 * takes the caller's limit and offset and shows the list footer instead. Each outcome hides the
 * indicator it showed, except the end-of-list signal, which removes the footer; search results
 * replace the displayed list.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.railway.api.RequestParams;
import com.lorvotix.railway.api.model.BaseParams;
import com.lorvotix.railway.api.model.rail.Booking;

import java.util.List;

public class SelectReservationPresenterImpl implements SelectReservationPresenter {

    /**
     * Page size of the first request, also handed out through getFirstDownloadBookingsCount.
     */
    private static final int FIRST_DOWNLOAD_COUNT = 15;

    private SelectReservationView selectReservationView;
    private SelectReservationInteractor selectReservationInteractor;

    public SelectReservationPresenterImpl(SelectReservationView selectReservationView) {
        this.selectReservationView = selectReservationView;
        // Each presenter builds its own interactor, so the booking cache is tied to this
        // presenter.
        selectReservationInteractor = new SelectReservationInteractorImpl();
    }

    @Override
    public void getBookingList(BaseParams baseParams, String authKey) {
        // auth_key, limit and offset are added on top of the base parameters; the first page
        // always starts at offset 0.
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", authKey);
        builder.add("limit", String.valueOf(FIRST_DOWNLOAD_COUNT));
        builder.add("offset", "0");
        selectReservationView.showLoader();
        selectReservationInteractor.getBookingList(builder.build(), new OnBookingListLoaded() {
            @Override
            public void onSuccess(List<Booking> bookingArray) {
                selectReservationView.hideLoader();
                selectReservationView.updateReservationList(bookingArray);
            }

            @Override
            public void onFailure(String failureMessage) {
                selectReservationView.hideLoader();
                selectReservationView.updateReservationListError(failureMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                selectReservationView.hideLoader();
                selectReservationView.updateReservationListError(throwable.getMessage());
            }

            @Override
            public void allItemsAlreadyDownloaded() {
                selectReservationView.removeListViewFooterView();
            }
        });
    }

    @Override
    public void getBookingListInBackground(BaseParams baseParams, String authKey, int limit, int offset) {
        RequestParams.Builder builder = new RequestParams.Builder(baseParams);
        builder.add("auth_key", authKey);
        builder.add("limit", String.valueOf(limit));
        builder.add("offset", String.valueOf(offset));
        // The footer, not the full-screen loader, marks a background load, so the list already
        // displayed is not covered.
        selectReservationView.showListViewFooterView();
        selectReservationInteractor.getBookingListInBackground(builder.build(), new OnBookingListLoaded() {
            @Override
            public void onSuccess(List<Booking> bookingArray) {
                selectReservationView.hideListViewFooterView();
                selectReservationView.updateReservationList(bookingArray);
            }

            @Override
            public void onFailure(String failureMessage) {
                selectReservationView.hideListViewFooterView();
                selectReservationView.updateReservationListError(failureMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                selectReservationView.hideListViewFooterView();
                selectReservationView.updateReservationListError(throwable.getMessage());
            }

            @Override
            public void allItemsAlreadyDownloaded() {
                // On an empty page this runs first; onSuccess then hides the removed footer and
                // redraws the unchanged cache.
                selectReservationView.removeListViewFooterView();
            }
        });
    }

    @Override
    public void restartSearch(CharSequence s) {
        // Results replace the displayed list but not the interactor's cache, which getAllBooking
        // still returns in full; an empty query changes nothing.
        selectReservationInteractor.restartSearch(s, new OnBookingFiltered() {
            @Override
            public void onFiltered(List<Booking> bookingArray) {
                selectReservationView.updateReservationList(bookingArray);
            }
        });
    }

    @Override
    public List<Booking> getAllBooking() {
        return selectReservationInteractor.getAllBooking();
    }

    @Override
    public int getFirstDownloadBookingsCount() {
        return FIRST_DOWNLOAD_COUNT;
    }
}
