package com.lorvotix.gd.logic.domain.social.strategy.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorvotix.gd.logic.R;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;

import java.util.Arrays;
import java.util.List;

/**
 * Headless fragment that runs the Facebook login and hands the access token, or an error, to the
 * callback. It removes itself afterwards, since FacebookTokenStrategy adds the same instance on
 * every attempt.
 */
public class FacebookFragment extends Fragment {

  private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email");

  private CallbackManager callbackManager;
  private AccessTokenStrategy.Callback callback;

  public void setCallback(AccessTokenStrategy.Callback callback) {
    this.callback = callback;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment restored by the system has lost its callback, so it starts no login.
    if (savedInstanceState != null) return;
    final String errorMessage = getString(R.string.error_something_wrong);
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult loginResult) {
        removeSelf();
        callback.provided(loginResult.getAccessToken().getToken());
      }

      @Override public void onCancel() {
        removeSelf();
        callback.error(errorMessage);
      }

      @Override public void onError(FacebookException error) {
        removeSelf();
        callback.error(error.getMessage() != null ? error.getMessage() : errorMessage);
      }
    });
    LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (callbackManager != null) {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void removeSelf() {
    if (isAdded()) {
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }
}
