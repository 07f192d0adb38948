/*
 * Reads two request parameters once, at construction: the language string resource and the
 * device's ANDROID_ID secure setting. The getters then return them unchanged.
 */
package com.lorvotix.railway.api.model;

import android.app.Application;
import android.provider.Settings;

import com.lorvotix.railway.api.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BaseParams {

    private String lang;
    private String androidId;

    @Inject
    public BaseParams(Application app) {
        this.lang = app.getString(R.string.api_lang);
        this.androidId =  Settings.Secure.getString(app.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getLang() {
        return lang;
    }

    public String getAndroidId() {
        return androidId;
    }
}
