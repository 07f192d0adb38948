package com.lorvotix.gd.logic.domain.social.strategy.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvotix.gd.logic.R;
import com.lorvotix.gd.logic.domain.social.strategy.AccessTokenStrategy;

/**
 * Headless fragment that picks the Google account, fetches its token through TokenAsyncTask and
 * hands the token, or an error, to the callback. GoogleTokenStrategy removes it on either result.
 */
public class PlusFragment extends Fragment {

  private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
  private static final int REQUEST_PICK_ACCOUNT = 21;
  /**
   * The code TokenAsyncTask starts the user's recovery action with.
   */
  static final int REQUEST_RECOVER_AUTH = 22;

  private AccessTokenStrategy.Callback callback;
  private String accountName;

  public static PlusFragment newInstance(AccessTokenStrategy.Callback callback) {
    PlusFragment plusFragment = new PlusFragment();
    plusFragment.callback = callback;
    return plusFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fragment restored by the system has lost its callback, so it starts no login.
    if (savedInstanceState != null) return;
    // The only Google account on the device is used at once; otherwise the user chooses one.
    Account[] accounts = AccountManager.get(getActivity()).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
    if (accounts.length == 1) {
      requestToken(accounts[0].name);
    } else {
      Intent intent = AccountManager.newChooseAccountIntent(null, null,
          new String[]{GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null);
      startActivityForResult(intent, REQUEST_PICK_ACCOUNT);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_PICK_ACCOUNT && resultCode == Activity.RESULT_OK && data != null) {
      requestToken(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    } else if (requestCode == REQUEST_RECOVER_AUTH && resultCode == Activity.RESULT_OK && accountName != null) {
      requestToken(accountName);
    } else if (requestCode == REQUEST_PICK_ACCOUNT || requestCode == REQUEST_RECOVER_AUTH) {
      callback.error(getString(R.string.error_something_wrong));
    }
  }

  private void requestToken(String accountName) {
    this.accountName = accountName;
    final String errorMessage = getString(R.string.error_something_wrong);
    new TokenAsyncTask(getActivity(), new AccessTokenStrategy.Callback() {
      @Override public void provided(String accessToken) {
        // TokenAsyncTask gives null on every failure.
        if (accessToken != null) {
          callback.provided(accessToken);
        } else {
          callback.error(errorMessage);
        }
      }

      @Override public void error(String description) {
        callback.error(description);
      }
    }).execute(accountName);
  }
}
