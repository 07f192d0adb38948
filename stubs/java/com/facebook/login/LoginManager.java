// Stand-in for the Facebook SDK login (com.facebook.login.LoginManager). No Facebook sign-in
// happens: the login uses the Facebook account signed in on the device (AccountManager) and hands
// back the token "stub-token:facebook:<account>", so the app's local server can find or create the
// user by that account. With no such account the login fails.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback == null) {
            return;
        }
        Account[] accounts = AccountManager.get(fragment.getActivity()).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length == 0) {
            callback.onError(new FacebookException("No Facebook account on this device"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken("stub-token:facebook:" + accounts[0].name)));
        }
    }
}
