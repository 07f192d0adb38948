/*
 * Starts Firebase and Crashlytics when this singleton is constructed from the Application. It then
 * logs analytics events with empty parameters, each named by joining an Event and a Case. log
 * builds the name with buildEventName and sends it through the FirebaseAnalytics instance for the
 * stored context.
 */
package ua.lorvotix.gd.analytic;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FirebaseManager {

    private Context context;

    @Inject
    public FirebaseManager(Application application) {
        this.context = application;
        FirebaseApp.initializeApp(application);
        Fabric.with(application, new Crashlytics());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // The value is in milliseconds, so sessions shorter than five seconds are not counted.
        firebaseAnalytics.setMinimumSessionDuration(5000);
    }


    public void log(Event myEvent, Case myCase) {
        String eventName = buildEventName(myEvent, myCase);
        logEvent(eventName);
    }

    /**
     * Example: Event.CLICK with Case.PICK_PLACES gives click_pick_places.
     */
    static String buildEventName(Event event, Case myCase) {
        StringBuilder stringBuilder = new StringBuilder(event.toString().toLowerCase());
        stringBuilder.append("_");
        stringBuilder.append(myCase.toString().toLowerCase());
        return stringBuilder.toString();
    }

    private void logEvent(String name) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(name, new Bundle());
    }

}
