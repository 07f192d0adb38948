/*
 * Keeps user profile fields, search history, saved passengers and a launch flag in
 * SharedPreferences. Profile fields live in the USER_PREFS file, history is a Gson JSON string in
 * its own file, and passengers and the flag use the default preferences. Every write uses apply(),
 * which updates memory at once and writes to disk in the background, so reads right after a save
 * see the new value. Readers fall back to empty strings, empty lists or false when nothing is
 * stored.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.railway.api.model.searchdata.SearchTrainData;
import com.lorvotix.railway.api.model.user.Passenger;
import com.lorvotix.railway.api.model.user.card.Card;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefsUtil {

    /**
     * Name of the file holding profile fields; clearUserPrefs empties all of it.
     */
    public static final String USER_PREFS = "RegisterPref";
    public static final String KEY_USER_TOKEN = "auth_key";
    public static final String KEY_USER_PASSWORD = "password";
    public static final String KEY_USER_NAME = "name";
    public static final String KEY_USER_PHONE = "phone";
    public static final String KEY_USER_EMAIL = "email";

    /**
     * Key in the default preferences for the Gson JSON of the passenger list.
     */
    public static final String KEY_PASSENGER_LIST = "passengerList";

    /**
     * Used both as the preferences file name and as the key inside that file.
     */
    public static final String FILE_HISTORY = "file_history";

    /**
     * Flag in the default preferences, read as false until set.
     */
    public static final String KEY_IS_BASE_DATA_LAUNCHED = "isBaseDataLaunched";

    /**
     * Returns an empty string when no token is stored; the profile getters below use the same
     * default.
     */
    public static String getUserToken(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sPref.getString(KEY_USER_TOKEN, "");
    }

    public static String getUserPhone(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sPref.getString(KEY_USER_PHONE, "");
    }

    public static String getUserName(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sPref.getString(KEY_USER_NAME, "");
    }

    public static String getUserEmail(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        return sPref.getString(KEY_USER_EMAIL, "");
    }

    /**
     * Only non-null card fields are written, so a null field keeps whatever value was stored
     * before instead of clearing it.
     */
    @Deprecated
    public static void saveUserData(Context context, Card card) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();

        if (null != card.getAuthKey()) {
            ed.putString(KEY_USER_TOKEN, card.getAuthKey());
        }
        if (null != card.getName()) {
            ed.putString(KEY_USER_NAME, card.getName());
        }
        if (null != card.getPhone()) {
            ed.putString(KEY_USER_PHONE, card.getPhone());
        }
        if (null != card.getEmail()) {
            ed.putString(KEY_USER_EMAIL, card.getEmail());
        }
        // The password is never kept; one stored earlier goes too.
        ed.remove(KEY_USER_PASSWORD);

        ed.apply();
    }

    /**
     * Gson needs the full generic type to build List<SearchTrainData> rather than a list of plain
     * maps.
     */
    public static final Type SEARCH_HISTORY_TYPE = new TypeToken<List<SearchTrainData>>() {
    }.getType();

    /**
     * Appends searchData as the newest history entry, drops an earlier equal entry, and keeps at
     * most ten.
     */
    public static void saveSearchData(Context context, SearchTrainData searchData) {
        SharedPreferences prefs = context.getSharedPreferences(FILE_HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        List<SearchTrainData> searchList = new ArrayList<>();

        // With no history stored yet the list stays empty and the new search becomes its only
        // entry.
        if (null != prefs.getString(FILE_HISTORY, null)) {
            searchList = new Gson().fromJson(prefs.getString(FILE_HISTORY, null), SEARCH_HISTORY_TYPE);
        }

        // Uses SearchTrainData.equals, so repeating a search moves it to the end instead of adding
        // a second copy.
        for (int i = 0; i < searchList.size(); i++) {
            if (searchData.equals(searchList.get(i))) {
                searchList.remove(i);
            }
        }
        searchList.add(searchData);
        // keep only the 10 most recent searches
        if (searchList.size() > 10) {
            // Oldest entries sit at the front: with 11 entries subList(0, 1) is cleared, dropping
            // only the oldest.
            searchList.subList(0, searchList.size() - 10).clear();
        }

        // The whole list is rewritten as one JSON string each time.
        editor.putString(FILE_HISTORY, new Gson().toJson(searchList));
        editor.apply();
    }

    /**
     * Returns entries oldest first, or an empty list when nothing has been saved.
     */
    public static List<SearchTrainData> getSearchHistory(Context context) {
        List<SearchTrainData> searchList = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(FILE_HISTORY, Context.MODE_PRIVATE);

        if (null != prefs.getString(FILE_HISTORY, null)) {
            searchList = new Gson().fromJson(prefs.getString(FILE_HISTORY, null), SEARCH_HISTORY_TYPE);
        }

        return searchList;
    }

    /**
     * Removes every key in USER_PREFS, token included; search history and passengers are in other
     * files and stay.
     */
    public static void clearUserPrefs(Context context) {
        SharedPreferences sPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.clear();
        ed.apply();
    }

    public static void setIsBaseDataLaunched(Context context, boolean isBaseDataLaunched){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(KEY_IS_BASE_DATA_LAUNCHED, isBaseDataLaunched).apply();
    }

    public static boolean isBaseDataLaunched(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_IS_BASE_DATA_LAUNCHED, false);
    }
    /**
     * Replaces the whole stored passenger list with the JSON of the given one.
     */
    public static void savePassengers(Context context, List<Passenger> passengers) {
        Gson gson = new Gson();
        String json = gson.toJson(passengers);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(KEY_PASSENGER_LIST, json).apply();
    }

    public static List<Passenger> getPassengers(Context context) {
        List<Passenger> passengersArray = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<Passenger>>() {
        }.getType();
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_PASSENGER_LIST, "");

        // Passengers are read back through Gson with a generic type token for the same reason as
        // SEARCH_HISTORY_TYPE.
        List<Passenger> savedPassengers = gson.fromJson(json, type);
        // A null Gson result is swapped for an empty list, so callers never get null.
        if (savedPassengers != null) {
            passengersArray = savedPassengers;
        }

        return passengersArray;
    }

    /**
     * Deletes only the passenger list; the launch flag and other default preferences stay.
     */
    public static void removePassengers(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().remove(KEY_PASSENGER_LIST).apply();
    }
}
