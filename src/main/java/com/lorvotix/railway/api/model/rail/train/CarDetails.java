/*
 * Describes one rail car: its number, class, subclass, seat count, train model, services and a
 * two-level seat map.
 */
package com.lorvotix.railway.api.model.rail.train;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.lorvotix.railway.api.model.deserializer.SeatsMapAdapter;

import java.util.Map;

public class CarDetails {
    private String number;

    /**
     * The JSON key class is a Java keyword, so SerializedName maps it onto classOfCar.
     */
    @SerializedName("class")
    private ClassOfCar classOfCar;

    private String subclass;

    private String seats_count;

    /**
     * SeatsMapAdapter, attached through JsonAdapter, replaces Gson's default handling of the seats
     * key and produces the nested string map.
     */
    @JsonAdapter(SeatsMapAdapter.class)
    @SerializedName("seats")
    private Map<String, Map<String, String>> mapGroupSeats;

    private String train_model;
    private String services;

    public Map<String, Map<String, String>> getMapGroupSeats() {
        return mapGroupSeats;
    }

    public ClassOfCar getClassOfCar() {
        return classOfCar;
    }

    public String getSubclass() {
        return subclass;
    }

    public String getNumber() {
        return number;
    }

    public String getSeats_count() {
        return seats_count;
    }

    public String getTrainModel() {
        return train_model;
    }

    public String getServices() {
        return services;
    }
}
