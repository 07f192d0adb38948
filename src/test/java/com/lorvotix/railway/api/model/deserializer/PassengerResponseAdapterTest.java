/*
 * Checks how PassengerResponse decides success and finds its description when read with plain
 * Gson.
 */
package com.lorvotix.railway.api.model.deserializer;

import com.google.gson.Gson;
import com.lorvotix.railway.api.model.user.PassengerResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * PassengerResponse is read through its @JsonAdapter, as Retrofit's Gson converter reads it.
 */
public class PassengerResponseAdapterTest {

    private static PassengerResponse read(String json) {
        // A bare Gson with nothing registered, so only the class's own annotation shapes the
        // result.
        return new Gson().fromJson(json, PassengerResponse.class);
    }

    @Test
    public void passengerObjectAtAnyDepthMeansSuccess() {
        PassengerResponse response = read("{\"response\":{\"result\":{\"code\":\"0\",\"description\":\"\"},"
                + "\"passenger\":{\"id\":\"42\",\"first_name\":\"Ivan\"}}}");

        // The passenger object sits two levels deep, under response.
        assertTrue(response.isSuccess());
        assertEquals("", response.getDescription());
    }

    @Test
    public void noPassengerOutsideArraysMeansFailureWithDescription() {
        // The only "passenger" key lies inside the errors array and holds a string, so it does not
        // count.
        PassengerResponse response = read("{\"errors\":[{\"passenger\":\"x\"}],"
                + "\"response\":{\"result\":{\"code\":\"1\",\"description\":\"Wrong name\"}}}");

        assertFalse(response.isSuccess());
        assertEquals("Wrong name", response.getDescription());
    }
}
