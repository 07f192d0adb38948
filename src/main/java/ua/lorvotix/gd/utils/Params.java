/*
 * Lazily builds one BaseParams from the application context on the first getBase call and returns
 * that same object on every later call.
 */
package ua.lorvotix.gd.utils;

import android.app.Application;
import android.content.Context;

import com.lorvotix.railway.api.model.BaseParams;

public class Params {

    private static BaseParams baseParams;
    private static Params INSTANCE;

    @Deprecated
    private Params(Context context) {
        Application application = (Application) context.getApplicationContext();
        baseParams = new BaseParams(application);
    }

    @Deprecated
    public static BaseParams getBase(Context context) {
        // Once INSTANCE exists, later contexts are ignored; only the first caller's application is
        // used.
        if (INSTANCE == null) {
            INSTANCE = new Params(context);
        }
        return baseParams;
    }

}
