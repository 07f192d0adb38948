/*
 * Plain holder for one reservation: every field is a public String with a matching getter, so
 * values can be read directly or through accessors, and nothing is parsed or validated.
 */
package com.lorvotix.railway.api.model.rail;

public class Reservation {
    public String train_number;
    public String id;
    public String departure;
    public String arrival;
    /**
     * Time values such as expiration_time and buyout_time stay unparsed strings, so callers must
     * convert them themselves.
     */
    public String expiration_time;
    public String car_type;
    public String seats;
    public String cost;
    public String currency;
    public String car_number;
    public String operation_type;
    public String buyout_time;

    public String getId() {
        return id;
    }

    public String getTrain_number() {
        return train_number;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCost() {
        return cost;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public String getSeats() {
        return seats;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public String getBuyout_time() {
        return buyout_time;
    }
}
