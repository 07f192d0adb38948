/*
 * Declares the rail endpoints as a Retrofit interface: train search and train details (both parsed
 * into SearchPojo), station lookup, car loading, reservation, the booking list, details,
 * cancellation and PDF, the search-bot save and proposition list, and the minimum app version
 * check. Every method is a GET whose map entries become query parameters, and each returns a Call
 * the caller must execute or enqueue. The string constants are the keys callers put into those
 * maps.
 */
package com.lorvotix.railway.api;

import com.lorvotix.railway.api.model.BasePojo;
import com.lorvotix.railway.api.model.BaseResponse;
import com.lorvotix.railway.api.model.rail.BookingPDFPojo;
import com.lorvotix.railway.api.model.rail.BookingPojo;
import com.lorvotix.railway.api.model.rail.BookingsPojo;
import com.lorvotix.railway.api.model.rail.CarPojo;
import com.lorvotix.railway.api.model.rail.MinVersionPojo;
import com.lorvotix.railway.api.model.rail.ReservationPojo;
import com.lorvotix.railway.api.model.rail.SearchPojo;
import com.lorvotix.railway.api.model.rail.StationPojo;
import com.lorvotix.railway.api.model.searchbot.TrainsPropositionsPojo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RailApi {
    /**
     * The annotation paths spell out rail/ literally instead of using this constant, so changing
     * it alters no request path.
     */
    String NODE = "rail";
    String SESSION_ID = "session_id";
    String SERVICE = "service";
    String RAILWAY_SERVICE = "railway";
    String GD_SERVICE = "gd";
    String SERVICES = "services";
    String FROM = "from";
    String TO = "to";
    String SEARCH_TO = "search_to";
    String DATE = "date";
    String OPERATION_TYPES = "operation_type";
    String TIME_FROM = "time_from";
    String TIME_TO = "time_to";
    String RANGE = "range";
    String CAR_TYPES = "car_types";
    String LIMIT = "limit";
    String OFFSET = "offset";
    String TRAIN_NUMBER = "train_number";
    //booking parameters
    String NO_SIDE = "no_side";
    String TRAIN_PRIORITY = "train_priority";
    String ONE_COUPE = "one_coupe";
    String NO_CLOTHES = "no_clothes";
    String LOW = "low";
    String CAR_PRIORITY = "car_priority";
    //booking
    String BOOK = "book";
    /**
     * reservation() is the only method whose map is marked encoded = true: Retrofit sends its keys
     * and values exactly as given, so callers must percent-encode them first, e.g. a space as %20,
     * while every other method here has Retrofit do the encoding.
     */
    String PASSENGERS = "passengers";
    String RESERVATION_ID = "reservation_id";
    String CAR_ID = "car_id";
    String USE_BONUSES = "use_bonuses";

    //booking pdf
    String NAME = "name";

    //GET
    @GET("rail/search.json?")
    Call<SearchPojo> searchTrains(@QueryMap Map<String, String> params);

    //details train
    @GET("rail/train.json?")
    Call<SearchPojo> searchTrainDetails(@QueryMap Map<String, String> params);

    //station
    @GET("rail/station.json?")
    Call<StationPojo> station(@QueryMap Map<String, String> params);

    //load car
    @GET("rail/car.json?")
    Call<CarPojo> loadCar(@QueryMap Map<String, String> params);

    //reservation
    @GET("rail/reservation.json?")
    Call<ReservationPojo> reservation(@QueryMap(encoded = true) Map<String, String> params);

    //bookings list
    @GET("rail/bookings_list.json?")
    Call<BookingsPojo> bookingList(@QueryMap Map<String, String> params);

    //booking details
    @GET("rail/booking_show.json?")
    Call<BookingPojo> bookingDetails(@QueryMap Map<String, String> params);

    //cancel booking
    @GET("rail/cancel.json?")
    Call<BasePojo<BaseResponse>> cancelBooking(@QueryMap Map<String, String> params);

    //booking pdf
    @GET("rail/booking_pdf.json?")
    Call<BookingPDFPojo> getBookingPDF(@QueryMap Map<String, String> params);

    //search bot
    @GET("rail/agent/save.json?")
    Call<BasePojo<BaseResponse>> startSearchBot(@QueryMap Map<String, String> params);

    //search bot list
    @GET("rail/agent/trains_propositions.json?")
    Call<TrainsPropositionsPojo> getTrainsPropositions(@QueryMap Map<String, String> params);

    //minimum required app version
    @GET("rail/minimum_required_app_version.json?")
    Call<MinVersionPojo> minRequiredVersion(@QueryMap Map<String, String> params);

}
