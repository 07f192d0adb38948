/*
 * Counts launches in the default preferences and reports a rating prompt as due while the count is
 * between 4 and 6. incrementLaunchTimes updates the count and readyToRate reads it.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RateUsUtil {
    private static final int MIN_TIMES = 4;
    private static final int MAX_TIMES = 6;
    public static final String KEY_TIMES = "int_times";


    public static void incrementLaunchTimes(Context context) {
        int launchTimes = getLaunchTimes(context);
        // The zero case is already covered by the upper test; the count grows while it is at most
        // 6, so 6 becomes 7 and then stops, and readyToRate stays false from then on.
        if (launchTimes == 0 || launchTimes <= MAX_TIMES) {
            launchTimes += 1;
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
            preferences.edit().putInt(KEY_TIMES, launchTimes).apply();
        }
    }

    public static boolean readyToRate(Context context) {
        boolean readyToRate = false;
        int launchTimes = getLaunchTimes(context);
        // Counts 4, 5 and 6 give true; 3 and 7 give false.
        if (launchTimes >= MIN_TIMES && launchTimes <= MAX_TIMES) {
            readyToRate = true;
        }
        return readyToRate;
    }

    /**
     * Returns 0 before the first increment.
     */
    private static int getLaunchTimes(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_TIMES, 0);
    }
}
