/*
 * Response wrapper like the single-booking one, but its BookingsResponse carries a List of Booking
 * objects, returned as the same reference.
 */
package com.lorvotix.railway.api.model.rail;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

import java.util.List;

public class BookingsPojo extends BasePojo<BookingsPojo.BookingsResponse> {
    public class BookingsResponse extends BaseResponse {

        private List<Booking> bookings;

        public List<Booking> getBookings() {
            return bookings;
        }
    }

}
