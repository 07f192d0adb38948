/*
 * Both methods read the external storage state and return true only when it equals MEDIA_MOUNTED.
 * They run the same test, so a read-only mount gives false from each.
 */
package com.lorvotix.gd.logic.utils;

import android.os.Environment;

public class ExternalStorageUtil {

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }
}
