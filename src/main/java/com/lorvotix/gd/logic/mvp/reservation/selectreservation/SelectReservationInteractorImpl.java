/*
 * Fetches bookings from the rail API asynchronously and keeps them in one list that both loaders
 * and the search share. The first-page loader replaces that list, the background loader appends
 * each later page to it, and restartSearch filters whatever it holds at call time. An empty page
 * fires allItemsAlreadyDownloaded before onSuccess, and a server rejection goes to onFailure with
 * the response description.
 */
package com.lorvotix.gd.logic.mvp.reservation.selectreservation;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.rail.Booking;
import com.lorvotix.railway.api.model.rail.BookingsPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SelectReservationInteractorImpl implements SelectReservationInteractor {

    /**
     * Queries shorter than this are ignored; at 1, only the empty query is skipped, and then no
     * callback fires.
     */
    private static final int MIN_SEARCH_STRING = 1;

    private List<Booking> bookingArray = new ArrayList<>();

    @Override
    public void getBookingList(Map<String, String> customRequestParams, OnBookingListLoaded callback) {
        Call<BookingsPojo> call = RestClient.getInstance().getRailApi().bookingList(customRequestParams);

        // This request is answered through CancelableCallback's onSuccess and onError hooks, while
        // the background request uses a plain Retrofit Callback.
        call.enqueue(new CancelableCallback<BookingsPojo>() {
            @Override
            public void onSuccess(Call<BookingsPojo> call, Response<BookingsPojo> response) {
                BookingsPojo bookingsPojo = response.body();
                // An error status brings no body.
                if (bookingsPojo == null) {
                    callback.onError(new HttpException(response));
                    return;
                }
                BookingsPojo.BookingsResponse bookingsResponse = bookingsPojo.getResponse();

                // A body can still carry a rejection: when isOk is false, nothing is cached and
                // the description goes to onFailure.
                if (bookingsResponse.isOk()) {
                    List<Booking> bookingArray = bookingsResponse.getBookings();
                    if (bookingArray != null) {
                        // An empty page means nothing more is available, so the end signal goes
                        // out first and onSuccess still follows with the empty list.
                        if (bookingArray.size() == 0) {
                            callback.allItemsAlreadyDownloaded();
                        }
                    }
                    // Replaces the cache, so a fresh first load drops earlier pages. It stores
                    // an empty list when the response has none, so later pages can be added.
                    SelectReservationInteractorImpl.this.bookingArray =
                            bookingArray != null ? bookingArray : new ArrayList<Booking>();
                    callback.onSuccess(SelectReservationInteractorImpl.this.bookingArray);
                } else {
                    callback.onFailure(bookingsResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BookingsPojo> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    @Override
    public void getBookingListInBackground(Map<String, String> customRequestParams, OnBookingListLoaded callback) {
        Call<BookingsPojo> call = RestClient.getInstance().getRailApi().bookingList(customRequestParams);

        call.enqueue(new Callback<BookingsPojo>() {
            @Override
            public void onResponse(Call<BookingsPojo> call, Response<BookingsPojo> response) {
                BookingsPojo bookingsPojo = response.body();
                // An error status brings no body.
                if (bookingsPojo == null) {
                    callback.onError(new HttpException(response));
                    return;
                }
                BookingsPojo.BookingsResponse bookingsResponse = bookingsPojo.getResponse();

                if (bookingsResponse.isOk()) {
                    List<Booking> bookingArray = bookingsResponse.getBookings();
                    if (bookingArray != null) {
                        if (bookingArray.size() == 0) {
                            callback.allItemsAlreadyDownloaded();
                        }
                        // Appending keeps earlier pages: with 15 cached and a 10-item page,
                        // onSuccess receives all 25. Nothing is de-duplicated, so loading an
                        // offset twice stores those bookings twice.
                        SelectReservationInteractorImpl.this.bookingArray.addAll(bookingArray);
                    }
                    // The whole cache is passed, not just the new page; a null page leaves the
                    // cache unchanged but still reports success.
                    callback.onSuccess(SelectReservationInteractorImpl.this.bookingArray);
                } else {
                    callback.onFailure(bookingsResponse.getDescription());
                }
            }

            @Override
            public void onFailure(Call<BookingsPojo> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    @Override
    public void restartSearch(CharSequence s, OnBookingFiltered callback) {
        if (bookingArray != null) {
            // With an empty query, nothing is filtered and no callback fires, so the view keeps
            // the list it already shows.
            if (s.length() >= MIN_SEARCH_STRING) {
                // A new list is built on each call and the cache is left intact, so every query
                // filters all loaded bookings rather than the previous result.
                List<Booking> filteredArray = new ArrayList<>();
                for (int i = 0; i < bookingArray.size(); i++) {
                    Booking booking = bookingArray.get(i);
                    // An id shorter than the query cannot match; the bookings after it are still
                    // checked.
                    if (booking.getReservationId().length() < s.length()) {
                        continue;
                    }
                    String reservationId = booking.getReservationId();
                    // Case-sensitive prefix match: the query "12" keeps ids "1234" and "12" but
                    // not "0123" or "13".
                    String prefix = reservationId.substring(0, s.length());
                    if (prefix.equals(s.toString())) {
                        filteredArray.add(booking);
                    }
                }
                callback.onFiltered(filteredArray);
            }
        }
    }

    @Override
    public List<Booking> getAllBooking() {
        return bookingArray;
    }
}
