/*
 * Response wrapper pairing BasePojo with a BookingResponse whose only added field is one Booking,
 * read through getBooking.
 */
package com.lorvotix.railway.api.model.rail;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class BookingPojo extends BasePojo<BookingPojo.BookingResponse> {
    public class BookingResponse extends BaseResponse {

        private Booking booking;

        public Booking getBooking() {
            return booking;
        }
    }
}
