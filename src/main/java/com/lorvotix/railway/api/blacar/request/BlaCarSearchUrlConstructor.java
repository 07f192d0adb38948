/*
 * Builds search links for the web site. constructWithCar adds the travel date and both localities
 * before the tracking pairs. constructWithoutCar and constructWithFailureResponse carry only
 * tracking pairs and differ in path and campaign code. Every builder ends with getLastPair for
 * utm_source, so none leaves a trailing &.
 */
package com.lorvotix.railway.api.blacar.request;

public class BlaCarSearchUrlConstructor extends UrlConstructor {

    public final static String BASE_URL = "https://www.blablacar.com.ua";
    public final static String SEARCH = "/search?";
    public final static String SEARCH_FELLOW_TRAVELLER = "/poshuk-poputnykiv-new2?";

    private final static String TICKETS_SOURCE = "TICKETSUA";
    private final static String TICKETS_MEDIUM = "API";

    /**
     * Each campaign code is written twice, as both utm_campaign and comuto_cmkt, in the builders
     * below.
     */
    private final static String CODE_AND_EZPR = "UA_" + BlaCarSearchUrlConstructor.TICKETS_SOURCE
            + "_PSGR_GD_APP_AND_EZPR";
    private final static String CODE_AND_NONE = "UA_" + BlaCarSearchUrlConstructor.TICKETS_SOURCE
            + "_PSGR_GD_APP_AND_none";
    private final static String CODE_APICRASH_AND_NONE = "UA_" + BlaCarSearchUrlConstructor.TICKETS_SOURCE
            + "_PSGR_GD_APP_APICRASH_AND_none";


    /**
     * Example: a date with "Kyiv" and "Lviv" gives BASE_URL +
     * "/search?db=<dd/MM/yyyy>&fn=Kyiv&tn=Lviv&utm_campaign=..." with the date formatted in the
     * device's default time zone.
     */
    public static String constructWithCar(long departureDate, long arrivalDate,
                                           String fromLocality, String toLocality) {
        return BASE_URL + SEARCH
                + getPair("db", getFormattedDate(departureDate))
                + getPair("fn", fromLocality)
                + getPair("tn", toLocality)
                + getPair("utm_campaign", CODE_AND_NONE)
                + getPair("comuto_cmkt", CODE_AND_NONE)
                + getPair("utm_medium", TICKETS_MEDIUM)
                + getLastPair("utm_source", TICKETS_SOURCE);
    }

    /**
     * Uses the SEARCH_FELLOW_TRAVELLER path and the EZPR code, with no date or localities.
     */
    public static String constructWithoutCar() {
        return BASE_URL + SEARCH_FELLOW_TRAVELLER
                + getPair("utm_campaign", CODE_AND_EZPR)
                + getPair("comuto_cmkt", CODE_AND_EZPR)
                + getPair("utm_medium", BlaCarSearchUrlConstructor.TICKETS_MEDIUM)
                + getLastPair("utm_source", BlaCarSearchUrlConstructor.TICKETS_SOURCE);
    }

    /**
     * Same /search path as constructWithCar, but with the APICRASH code and no date or localities.
     */
    public static String constructWithFailureResponse() {
        return BASE_URL + SEARCH
                + getPair("utm_campaign", CODE_APICRASH_AND_NONE)
                + getPair("comuto_cmkt", CODE_APICRASH_AND_NONE)
                + getPair("utm_medium", BlaCarSearchUrlConstructor.TICKETS_MEDIUM)
                + getLastPair("utm_source", BlaCarSearchUrlConstructor.TICKETS_SOURCE);
    }
}
