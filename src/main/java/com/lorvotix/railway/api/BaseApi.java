/*
 * Query-parameter names for language and device id, seeded by RequestParams.Builder.
 */
package com.lorvotix.railway.api;

public interface BaseApi {

    String LANG = "lang";
    String DEVICE_ID = "uuid";
}
