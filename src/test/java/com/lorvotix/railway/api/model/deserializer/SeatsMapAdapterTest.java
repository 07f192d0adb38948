/*
 * Checks that CarDetails reads seats as coupe number to seat number to status, turning a numeric
 * status such as 7 into the string "7".
 */
package com.lorvotix.railway.api.model.deserializer;

import com.google.gson.Gson;
import com.lorvotix.railway.api.model.rail.train.CarDetails;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SeatsMapAdapterTest {

    @Test
    public void readsCoupesOfSeatsWithStringOrNumberStatus() {
        // Status "3" is a string and 7 a number, in the same coupe.
        String json = "{\"number\":\"07\",\"class\":{\"name\":\"second\"},\"train_model\":\"1\","
                + "\"seats\":{\"1\":{\"1\":\"3\",\"2\":7},\"2\":{\"5\":\"0\"}}}";

        Map<String, Map<String, String>> seats = new Gson().fromJson(json, CarDetails.class).getMapGroupSeats();

        assertEquals(2, seats.size());
        assertEquals("3", seats.get("1").get("1"));
        assertEquals("7", seats.get("1").get("2"));
        assertEquals("0", seats.get("2").get("5"));
    }
}
