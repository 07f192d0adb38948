// Stand-in for com.google.firebase.FirebaseApp (Firebase SDK): no Google services, no network.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Keeps one app instance per process; initializing again returns the same one.
 */
public class FirebaseApp {

    private static final String TAG = "FirebaseApp";
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
            Log.i(TAG, "initialized for " + instance.context.getPackageName());
        }
        return instance;
    }
}
