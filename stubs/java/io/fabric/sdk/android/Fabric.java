// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): logs the kits it is started with; no
// network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Starts once per process; later calls return the first instance.
     */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Object kit : kits) {
                Log.i(TAG, "started " + kit.getClass().getSimpleName());
            }
        }
        return singleton;
    }
}
