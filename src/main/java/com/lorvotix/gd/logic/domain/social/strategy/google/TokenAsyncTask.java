/*
 * Fetches a Google OAuth token for an account email on a background thread and delivers it to the
 * callback once the task finishes. On failure it shows a Play services error dialog or starts the
 * recovery activity, and a null token is delivered.
 */
package com.lorvotix.gd.logic.domain.social.strategy.google;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;

import java.io.IOException;

class TokenAsyncTask extends AsyncTask<String, Void, String> {
  private FragmentActivity fragmentActivity;
  private AccessTokenStrategy.Callback callback;

  TokenAsyncTask(FragmentActivity fragmentActivity, AccessTokenStrategy.Callback callback) {
    this.fragmentActivity = fragmentActivity;
    this.callback = callback;
  }

  @Override
  protected String doInBackground(String... params) {
    // Only the first argument is read, as the account email, so execute must be given at least one
    // argument.
    return getAndUseAuthToken(params[0]);
  }

  @Override
  protected void onPostExecute(String result) {
    // The result is null whenever fetching the token failed, so the callback must be able to
    // handle a null token.
    callback.provided(result);
  }

  public String getAndUseAuthToken(String email) {
    String token = null;

    try {
      String scope = "oauth2:https://www.googleapis.com/auth/plus.login";
      token = GoogleAuthUtil.getToken(fragmentActivity, email, scope);
    } catch (GooglePlayServicesAvailabilityException playEx) {
      Dialog alert = GooglePlayServicesUtil.getErrorDialog(
              playEx.getConnectionStatusCode(),
              fragmentActivity,
              11);
      alert.show();
    } catch (UserRecoverableAuthException userAuthEx) {
      // Start the user recoverable action using the intent returned by
      // getIntent()
      fragmentActivity.startActivityForResult(
              userAuthEx.getIntent(),
              PlusFragment.REQUEST_RECOVER_AUTH);
    } catch (IOException | GoogleAuthException transientEx) {
      // the token stays null
     } catch (IllegalStateException e) {
      e.printStackTrace();
    }
    // Every catch branch leaves the token null, so any failure returns null.
    return token;
  }
}
