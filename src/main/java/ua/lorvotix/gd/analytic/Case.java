/*
 * App areas that FirebaseManager lowercases into the suffix of an analytics event name.
 */
package ua.lorvotix.gd.analytic;

public enum Case {
    SEARCH,
    HISTORY,
    RECOMMENDATIONS,
    FILTER,
    PICK_PLACES,
    PASSENGERS,
    QUICK_LOGIN,
    PASSENGERS_DATA_LOGGEDIN,
    PASSENGERS_DATA_NOTLOGGEDIN,
    PASSENGER_PATTERN,
    BOOKING,
    PAYMENT,
    PROFILE,
    BLA_CAR;
    }
