/*
 * Gson adapter that reads a two-level object into group name → (seat name → string value), e.g.
 * {"A":{"1":"x"}} becomes {A={1=x}}; write outputs nothing.
 */
package com.lorvotix.railway.api.model.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SeatsMapAdapter extends TypeAdapter<Map<String, Map<String, String>>> {

    @Override
    public Map<String, Map<String, String>> read(JsonReader in) throws IOException {
        Map<String, Map<String, String>> seatsGroupMap = new HashMap<String, Map<String, String>>();
        // beginObject throws if the input is not an object, so a null or an array fails the whole
        // read.
        in.beginObject();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NAME) {
                String groupName = in.nextName();
                Map<String, String> groupMap = getGroupMap(in);
                // A repeated group name replaces the earlier group map.
                seatsGroupMap.put(groupName, groupMap);
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return seatsGroupMap;
    }

    private Map<String, String> getGroupMap(JsonReader in) throws IOException {
        Map<String, String> groupMap = new HashMap<String, String>();
        in.beginObject();
        while (in.hasNext()) {
            String seatName = in.nextName();
            // nextString also returns numbers as strings, but a null, boolean, array or object
            // value throws.
            String value = in.nextString();
            groupMap.put(seatName, value);
        }
        in.endObject();
        return groupMap;
    }

    @Override
    public void write(JsonWriter out, Map<String, Map<String, String>> groupSeatsMap) throws IOException {
        //nothing to do
    }
}
