package com.lorvotix.gd.logic.utils;

import android.os.Build;

public class BrokenSamsung {

    /**
     * Samsung devices on Android 5.0 crash in the Material date picker dialog, so callers theme it
     * differently there.
     */
    public static boolean isBrokenSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
