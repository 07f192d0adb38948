/*
 * Holds a compartment number and seats; mapSeats starts as an empty HashMap, and both getters are
 * private to this class.
 */
package com.lorvotix.railway.api.model.rail.train;

import java.util.HashMap;
import java.util.Map;

public class Coupe {
    private String number;
    private Seats seats;

    private Map<String,String> mapSeats = new HashMap<>();

    private Map<String, String> getSeats() {
        return mapSeats;
    }

    private String getCoupeNumber() {
        return number;
    }

}
