// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase SDK): events go to
// android.util.Log only, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Ignored here; the Firebase SDK uses it as the minimum engagement time before a session
     * starts.
     */
    public void setMinimumSessionDuration(long milliseconds) {
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params == null || params.isEmpty() ? "" : " " + params));
    }
}
