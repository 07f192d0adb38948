package com.lorvotix.railway.api.model.user;

import com.google.gson.annotations.JsonAdapter;
import com.lorvotix.railway.api.model.deserializer.PassengerResponseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the passenger create, update and destroy calls, read by PassengerResponseAdapter into a
 * flat map. The call succeeded when the reply holds a "passenger" key.
 */
@JsonAdapter(PassengerResponseAdapter.class)
public class PassengerResponse {

    private Map<String, String> responseMap = new HashMap<>();

    public void setResponseMap(Map<String, String> responseMap) {
        this.responseMap = responseMap;
    }

    public boolean isSuccess() {
        return responseMap.containsKey(PassengerResponseAdapter.PASSENGER);
    }

    public String getDescription() {
        return responseMap.get(PassengerResponseAdapter.DESCRIPTION);
    }
}
