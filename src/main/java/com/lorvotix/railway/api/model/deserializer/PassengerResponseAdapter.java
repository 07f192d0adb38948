/*
 * Gson adapter that flattens a response into a map holding only the string values of passenger and
 * description keys, found at any depth inside nested objects. nextObject walks one object, calling
 * searchInObject for each name and then recursing when the value is itself an object. Values left
 * unread are skipped on the next loop pass, and arrays are skipped whole.
 */
package com.lorvotix.railway.api.model.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorvotix.railway.api.model.user.PassengerResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PassengerResponseAdapter extends TypeAdapter<PassengerResponse> {

    public final static String PASSENGER = "passenger";
    public final static String DESCRIPTION = "description";

    @Override
    public void write(JsonWriter out, PassengerResponse value) throws IOException {
        //read-only
    }

    @Override
    public PassengerResponse read(JsonReader in) throws IOException {
        PassengerResponse response = new PassengerResponse();
        Map<String, String> responseMap = new HashMap<>();
        // A top-level value that is not an object leaves the map empty.
        nextObject(in, responseMap);
        response.setResponseMap(responseMap);
        return response;
    }

    private void nextObject(JsonReader in, Map<String, String> responseMap) throws IOException {
        if(in.peek() == JsonToken.BEGIN_OBJECT) {
            in.beginObject();
            while(in.hasNext()) {
                searchInObject(in, responseMap);
                nextObject(in, responseMap);
            }
            in.endObject();
        }
    }

    private void searchInObject(JsonReader in, Map<String, String> responseMap) throws IOException {
        if(in.peek() == JsonToken.NAME) {
            String groupName = in.nextName();
            switch (groupName) {
                case PASSENGER:
                case DESCRIPTION:
                    // Later matches overwrite earlier ones:
                    // {"result":{"description":"a"},"description":"b"} ends with description b.
                    responseMap.put(groupName, getValue(in));
                    break;
            }
        } else {
            in.skipValue();
        }
    }

    private String getValue(JsonReader in) throws IOException {
        String value = "";
        // A non-string value is left unread and yields "". For "passenger":5 the 5 is skipped on
        // the next pass; for an object value, its contents are still searched.
        if(in.peek() == JsonToken.STRING) {
            value = in.nextString();
        }
        return value;
    }
}
