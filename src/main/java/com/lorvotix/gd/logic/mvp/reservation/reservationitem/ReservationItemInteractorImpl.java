/*
 * Talks to the REST client's rail API to cancel a booking or fetch its PDF, mapping each reply to
 * success, server failure with code and description, or transport error. It also turns departure
 * date and time strings into display text. For the arrival variant it shifts the departure by a
 * travel time first, and both createDate overloads build on getDepartureDate, which holds the only
 * parser.
 */
package com.lorvotix.gd.logic.mvp.reservation.reservationitem;

import com.lorvotix.gd.logic.api.CancelableCallback;
import com.lorvotix.railway.api.RestClient;
import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.rail.BookingPDFPojo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReservationItemInteractorImpl implements ReservationItemInteractor {

    @Override
    public void cancelBooking(Map<String, String> params, final OnCancelBooking callback) {
        RestClient.getInstance().getRailApi().cancelBooking(params).enqueue(new CancelableCallback<BasePojo<BaseResponse>>() {
            @Override
            public void onSuccess(Call<BasePojo<BaseResponse>> call, Response<BasePojo<BaseResponse>> response) {
                BaseResponse baseResponse = response.body().getResponse();
                // Failure is read from the body's isOk flag, so a delivered reply can still end in
                // onFailure with the server's code and description.
                if (baseResponse.isOk()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(baseResponse.getCode(), baseResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BasePojo<BaseResponse>> call, Throwable t) {
                // The Throwable is dropped, so callers only learn that an error happened, not why.
                callback.onError();
            }
        });
    }

    @Override
    public void getBookingPDF(Map<String, String> params, final OnBookingDownloaded onBookingDownloaded) {
        RestClient.getInstance().getRailApi().getBookingPDF(params).enqueue(new CancelableCallback<BookingPDFPojo>() {
            @Override
            public void onSuccess(Call<BookingPDFPojo> call, Response<BookingPDFPojo> response) {
                BookingPDFPojo.BookingResponse baseResponse = response.body().getResponse();
                if (baseResponse.isOk()) {
                    // Only the base64 text of the PDF is handed on, and decoding it is left to the
                    // callback.
                    onBookingDownloaded.onSuccess(baseResponse.getBookingPDF().getBase64());
                } else {
                    onBookingDownloaded.onFailure(baseResponse.getCode(), baseResponse.getDescription());
                }
            }

            @Override
            public void onError(Call<BookingPDFPojo> call, Throwable t) {
                onBookingDownloaded.onError();
            }
        });
    }


    @Override
    public String createDate(String arr, String dep_date, String dep_time, String[] allMonths) throws ParseException {
        Calendar cal = getArrivalDate(arr, dep_date, dep_time);
        // Calendar.MONTH is zero-based, so allMonths needs twelve names with January at index 0. A
        // shorter array throws ArrayIndexOutOfBoundsException.
        String month = allMonths[cal.get(Calendar.MONTH)];
        // The output is day, month name, year, then zero-padded 24-hour time, so day 7 at 9:05
        // prints "7 <name> <year>, 09:05".
        return String.format("%d %s %d, %02d:%02d", cal.get(Calendar.DAY_OF_MONTH), month, cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    @Override
    public String createDate(String dep_date, String dep_time, String[] allMonths) throws ParseException {
        Calendar cal = getDepartureDate(dep_date, dep_time);
        String month = allMonths[cal.get(Calendar.MONTH)];
        return String.format("%d %s %d, %02d:%02d", cal.get(Calendar.DAY_OF_MONTH), month, cal.get(Calendar.YEAR), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }

    /**
     * travel_time is whole minutes added to the departure. For example, 23:30 with "90" gives
     * 01:00, because Calendar carries the overflow into the next day, month or year.
     */
    public Calendar getArrivalDate(String travel_time, String dep_date, String dep_time) throws ParseException {
        Calendar c = getDepartureDate(dep_date, dep_time);
        int travelTime = 0;
        try {
            // A null string also throws NumberFormatException here, and a negative value moves the
            // time backwards.
            travelTime = Integer.valueOf(travel_time);
        } catch (NumberFormatException ignored) {} // non-numeric travel time counts as zero minutes
        c.add(Calendar.MINUTE, travelTime);

        return c;
    }

    public Calendar getDepartureDate(String dep_date, String dep_time) throws ParseException {

        // Input must be dd-MM-yyyy and HH:mm joined by one space. A new formatter per call avoids
        // sharing SimpleDateFormat, which is not thread-safe. Being lenient by default, it rolls
        // out-of-range fields such as minute 75 over instead of rejecting them.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        // Text that does not match the pattern throws ParseException, which propagates to
        // createDate's caller.
        Date result = df.parse(dep_date + " " + dep_time);

        // Calendar.getInstance uses the default time zone, the same one the parser used, so the
        // fields read back as they were entered.
        Calendar c = Calendar.getInstance();
        c.setTime(result);
        return c;
    }
}
