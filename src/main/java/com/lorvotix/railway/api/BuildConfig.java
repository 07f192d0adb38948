package com.lorvotix.railway.api;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lorvotix.railway.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ticketsUA";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String BASE_URL = "https://v2.api.rail-booking.example/";
}
