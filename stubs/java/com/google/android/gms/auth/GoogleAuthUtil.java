// Stand-in for Google Play services auth (com.google.android.gms.auth.GoogleAuthUtil). No Google
// sign-in happens: the token is made from the account name, "stub-token:google:<account>", so the
// app's local server can find or create the user by that account.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (accountName == null || accountName.trim().isEmpty()) {
            throw new GoogleAuthException("BadUsername");
        }
        return "stub-token:google:" + accountName.trim();
    }
}
