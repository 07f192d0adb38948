/*
 * Reads this app's own version code from the package manager, for callers that need a plain int.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    public static int getAppVersionCode(Context context) {
        // Stays 0 when the lookup throws NameNotFoundException, so a 0 result means the version
        // could not be read.
        int actualVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            actualVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return actualVersionCode;
    }
}
