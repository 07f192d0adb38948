/*
 * Reports whether the device runs an Android API level below KitKat.
 */
package ua.lorvotix.gd.utils;

import android.os.Build;

public class AndroidUtils {

    public static boolean isPreKitKat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
