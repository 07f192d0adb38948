/*
 * Keeps the signed-in user's auth key, name, phone and email in a private SharedPreferences file.
 * Only name, phone and email are read back, and there is one instance per controller scope.
 */
package com.lorvotix.gd.logic.domain.user;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorvotix.gd.logic.PerController;
import com.lorvotix.railway.api.model.user.card.UserData;

import javax.inject.Inject;

/**
 * Утилита для хранения данных профиля пользователя
 */
@PerController
public class ProfileStorage {

    private static final String USER_PREFS = "RegisterPref";
    private static final String KEY_USER_TOKEN = "auth_key";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";

    private SharedPreferences sp;

    @Inject
    public ProfileStorage(Application app) {
        this.sp = app.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Merges the new data into what is already saved. A null field in userData leaves the
     * previously saved value as it was, while any stored password entry is always removed. All
     * changes are written in one synchronous commit.
     */
    public void saveUserData(UserData userData) {
        SharedPreferences.Editor ed = sp.edit();
        if(userData.getAuthKey() != null) {
            ed.putString(KEY_USER_TOKEN, userData.getAuthKey());
        }

        if(userData.getName() != null) {
            ed.putString(KEY_NAME, userData.getName());
        }

        if(userData.getPhone() != null) {
            ed.putString(KEY_PHONE, userData.getPhone());
        }

        if(userData.getEmail()!= null) {
            ed.putString(KEY_EMAIL, userData.getEmail());
        }

        ed.remove(KEY_PASSWORD);

        ed.commit();
    }

    /**
     * Falls back to an empty string when no name has been saved. The phone and email getters below
     * behave the same way.
     */
    public String getName() {
        return sp.getString(KEY_NAME, "");
    }

    public String getPhone() {
        return sp.getString(KEY_PHONE, "");
    }

    public String getEmail() {
        return sp.getString(KEY_EMAIL, "");
    }
}
