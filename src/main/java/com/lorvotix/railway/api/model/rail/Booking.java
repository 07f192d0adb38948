/*
 * Models one rail booking as string fields read through getters, and turns the stored departure
 * date, departure time and travel-time minutes into Calendar values for departure and arrival. It
 * implements Android's Parcelable so a booking can be passed between components. writeToParcel
 * writes every field as a string, and the Parcel constructor, reached through CREATOR, reads them
 * back in exactly the same order. getArrivalDateCalendar builds on getDepartureDateCalendar rather
 * than parsing on its own.
 */
package com.lorvotix.railway.api.model.rail;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Booking implements Parcelable{
    private String reservation_id;
    private String booking_id;
    private String passenger_departure_code;
    private String passenger_arrival_code;
    private String passenger_departure_name;
    private String passenger_arrival_name;
    /**
     * Holds the day-month-year half and departure_time the hour:minute half; they are joined with
     * one space before parsing, so each must match its half of the dd-MM-yyyy HH:mm pattern.
     */
    private String departure_date;
    private String departure_time;
    private String currency;
    private String cost;
    private String status;
    private String train_number;
    private String car_number;
    private String car_type;
    private String bedclothes;
    private String operation_type;
    private String train_speed;
    private String train_class;
    /**
     * Whole minutes as decimal text; getArrivalDateCalendar parses it with Integer.valueOf, so
     * null or non-numeric text throws NumberFormatException there.
     */
    private String travel_time;
    private String seats;

    public String getReservationId(){
        return reservation_id;
    }

    public String getBookingId() {
        return booking_id;
    }

    public String getPassengerDepartureCode() {
        return passenger_departure_code;
    }

    public String getPassengerArrivalCode() {
        return passenger_arrival_code;
    }

    public String getPassengerDepartureName() {
        return passenger_departure_name;
    }

    public String getPassengerArrivalName() {
        return passenger_arrival_name;
    }

    public String getDepartureDate() {
        return departure_date;
    }

    public String getDepartureTime() {
        return departure_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCost() {
        return cost;
    }

    public String getStatus() {
        return status;
    }

    public String getTrainNumber() {
        return train_number;
    }

    public String getCarNumber() {
        return car_number;
    }

    public String getCarType() {
        return car_type;
    }

    public String getBedclothes() {
        return bedclothes;
    }

    public String getOperationType() {
        return operation_type;
    }

    public String getTrainSpeed() {
        return train_speed;
    }

    public String getTrainClass() {
        return train_class;
    }

    public String getTravelTime() {
        return travel_time;
    }

    public String getSeats() {
        return seats;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcelled content carries no special objects such as file
        // descriptors.
        return 0;
    }

    public Calendar getDepartureDateCalendar(){
        // Locale.US makes parsing independent of the device's default locale; a new formatter is
        // built on each call.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        Date result =  null;
        try {
            // If departure_date is null the joined text starts with the word null and parsing
            // fails; a ParseException leaves result null.
            result = df.parse(departure_date + " " + departure_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Starts at the current time in the default time zone, and only a successful parse
        // overwrites it, so unparseable input returns the current moment instead of throwing.
        Calendar c =  Calendar.getInstance();
        if (result != null) {
            c.setTime(result);
        }
        return c;
    }

    public Calendar getArrivalDateCalendar() {
        Calendar c = getDepartureDateCalendar();
        // Calendar.add carries overflow into hours and days: a 22:40 departure with travel_time
        // "150" gives 01:10 on the next day.
        c.add(Calendar.MINUTE, Integer.valueOf(travel_time));
        return c;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout and must match the read order in the Parcel
        // constructor, or values shift into the wrong fields.
        dest.writeString(this.reservation_id);
        dest.writeString(this.booking_id);
        dest.writeString(this.passenger_departure_code);
        dest.writeString(this.passenger_arrival_code);
        dest.writeString(this.passenger_departure_name);
        dest.writeString(this.passenger_arrival_name);
        dest.writeString(this.departure_date);
        dest.writeString(this.departure_time);
        dest.writeString(this.currency);
        dest.writeString(this.cost);
        dest.writeString(this.status);
        dest.writeString(this.train_number);
        dest.writeString(this.car_number);
        dest.writeString(this.car_type);
        dest.writeString(this.bedclothes);
        dest.writeString(this.operation_type);
        dest.writeString(this.train_speed);
        dest.writeString(this.train_class);
        dest.writeString(this.travel_time);
        dest.writeString(this.seats);
    }

    /**
     * Leaves every field null; getDepartureDateCalendar then returns the current time and
     * getArrivalDateCalendar throws on the null travel_time.
     */
    public Booking() {
    }

    protected Booking(Parcel in) {
        this.reservation_id = in.readString();
        this.booking_id = in.readString();
        this.passenger_departure_code = in.readString();
        this.passenger_arrival_code = in.readString();
        this.passenger_departure_name = in.readString();
        this.passenger_arrival_name = in.readString();
        this.departure_date = in.readString();
        this.departure_time = in.readString();
        this.currency = in.readString();
        this.cost = in.readString();
        this.status = in.readString();
        this.train_number = in.readString();
        this.car_number = in.readString();
        this.car_type = in.readString();
        this.bedclothes = in.readString();
        this.operation_type = in.readString();
        this.train_speed = in.readString();
        this.train_class = in.readString();
        this.travel_time = in.readString();
        this.seats = in.readString();
    }

    /**
     * Static creator Android uses to rebuild Booking objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel source) {
            return new Booking(source);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };
}
