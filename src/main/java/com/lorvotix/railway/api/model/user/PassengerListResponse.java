/*
 * Gson target for a passenger list reply: the JSON items array becomes a list of Passenger
 * objects.
 */
package com.lorvotix.railway.api.model.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PassengerListResponse {

    @SerializedName("items")
    private List<Passenger> passengerList;

    public List<Passenger> getPassengerList() {
        return passengerList;
    }
}
