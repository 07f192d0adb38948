/*
 * Describes a response whose body holds a pdf object carrying a base64_string field, with
 * BookingResponse as BasePojo's type argument.
 */
package com.lorvotix.railway.api.model.rail;

import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;

public class BookingPDFPojo extends BasePojo<BookingPDFPojo.BookingResponse> {
    public class BookingResponse extends BaseResponse {

        @SerializedName("pdf")
        private Pdf bookingPDF;

        public Pdf getBookingPDF() {
            return bookingPDF;
        }
    }

    public class Pdf {
        @SerializedName("base64_string")
        private String base64;

        /**
         * Returns the encoded text as received; no decoding happens here.
         */
        public String getBase64() {
            return base64;
        }
    }

}
