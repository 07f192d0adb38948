package com.lorvotix.gd.logic.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncoderUtil {

    /**
     * Percent-encodes one field (UTF-8) for a query value that is sent already encoded, so that
     * ':', '|', '&', '=', '+', '%' and spaces inside the field cannot break the record structure
     * around it. Spaces become "%20". A null field is sent as an empty one.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
