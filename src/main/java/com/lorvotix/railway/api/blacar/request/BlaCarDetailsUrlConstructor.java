/*
 * Builds the trip-query URL used by BlaCarDetailsRequestImpl: date, origin, destination, key and
 * locale are appended as pairs to a base that already ends in ?, and getLastPair closes the string
 * without a trailing &.
 */
package com.lorvotix.railway.api.blacar.request;

class BlaCarDetailsUrlConstructor extends UrlConstructor {
    private final static String BASE_URL = "https://public-api.blablacar.com/api/v2/trips?";

    private final static String KEY_TICKETS = "YOUR_BLABLACAR_API_KEY";
    private final static String LOCALE_UA = "uk_UA";

    static String construct(long departureDate, String fromName, String toName) {
        return BASE_URL
                + getPair("db", getFormattedDate(departureDate))
                + getPair("fn", fromName)
                + getPair("tn", toName)
                + getPair("key", KEY_TICKETS)
                + getLastPair("locale", LOCALE_UA);
    }
}
