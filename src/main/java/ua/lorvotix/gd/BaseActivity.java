/*
 * Shared base for the app's activities: it applies the app theme, shows a single progress dialog,
 * and routes the back key to an optional fragment listener. It also listens for timeout events on
 * the Otto bus and for connectivity changes. The bus subscriber lives from onCreate to onDestroy,
 * while the network receiver is registered only between onResume and onPause. On a reported
 * connection, passenger data is requested once, and passengerListLoaded stores the result through
 * PrefsUtil.
 */
package ua.lorvotix.gd;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lorvotix.gd.logic.api.communication.BusProvider;
import com.lorvotix.gd.logic.api.communication.TimeoutNotify;
import com.lorvotix.gd.logic.mvp.passenerlist.PassengerListView;
import ua.lorvotix.gd.utils.KeyboardHelper;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import ua.lorvotix.gd.dialogs.DialogProgressFragment;
import ua.lorvotix.gd.receiver.NetworkStateReceiver;
import ua.lorvotix.gd.service.PassengersService;

public class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.OnConnectedListener,
                                                               PassengerListView {
    public static final String TAG = "BaseActivity";

    /**
     * One dialog instance per activity, reused by both show/hide pairs below; every show uses the
     * fragment tag "progress".
     */
    private DialogProgressFragment progressDialog = new DialogProgressFragment();

    private NetworkStateReceiver networkStateRec;
    /**
     * Tracks registration so onPause never unregisters a receiver that is not registered, which
     * makes unregisterReceiver throw IllegalArgumentException, and onResume never registers it
     * twice.
     */
    private boolean isNetworkStateReceiverRegistered = false;

    private OnBackPressedListener onBackPressedListener;

    private Object timeoutNotifierListener = new Object() {
        @Subscribe
        public void timeoutNotify(TimeoutNotify notify) {
            Toast.makeText(BaseActivity.this, getString(R.string.ukrzaliznytsia_timeout), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //TODO: way to remove hardcode and get theme from manifest?
        setTheme(R.style.Theme_TicketsUa);
        // The theme is set before super.onCreate so it is in place before the window and views are
        // created.
        super.onCreate(savedInstanceState);
        networkStateRec = new NetworkStateReceiver(this);
        // Registered here and unregistered only in onDestroy, so timeout toasts also appear while
        // the activity is paused or stopped.
        BusProvider.getInstance().register(timeoutNotifierListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(timeoutNotifierListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNetworkStateReceiverRegistered) {
            unregisterReceiver(networkStateRec);
            isNetworkStateReceiverRegistered = false;
        }

        // Runs on every pause, so the soft keyboard is closed whenever the activity leaves the
        // foreground.
        KeyboardHelper.hideKeyboard(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isNetworkStateReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkStateRec, intentFilter);
            isNetworkStateReceiverRegistered = true;
        }
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show(getSupportFragmentManager(), "progress");
        }
    }

    public void hideProgress() {
        // isAdded stops a hide with no prior show from acting, and dismissAllowingStateLoss lets
        // the dismiss run even after the activity state has been saved, where a plain dismiss
        // would throw.
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public void setProgressCancelable(boolean isCancelable) {
        progressDialog.setCancelable(isCancelable);
    }

    public void showLogo() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // OR-ing in DISPLAY_SHOW_CUSTOM keeps the bar's existing display flags while enabling
            // the custom logo view set below.
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            ImageView imageView = new ImageView(actionBar.getThemedContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageDrawable(VectorDrawableCompat
                                               .create(getResources(), R.drawable.vector_drawable_logo, null));
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | Gravity.LEFT
                                                                            );
            imageView.setLayoutParams(layoutParams);
            actionBar.setCustomView(imageView);
        }
    }

    @Override
    public void connected(boolean connected) {
        // подключение данных только 1 раз
        if (connected && !PrefsUtil.isBaseDataLaunched(this)) {
            // Runs only on a connected report while the flag read through PrefsUtil is unset;
            // setting the flag right after stops later reconnections, in this or any other
            // activity, from starting PassengersService again.
            PassengersService.startService(this, PrefsUtil.getUserToken(this));
            PrefsUtil.setIsBaseDataLaunched(this, true);
        }
    }

    /**
     * Same bodies as showProgress and hideProgress, exposed for callers that go through
     * PassengerListView.
     */
    @Override
    public void onShowProgress() {
        if (progressDialog != null) {
            progressDialog.show(getSupportFragmentManager(), "progress");
        }
    }

    @Override
    public void onHideProgress() {
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void setError(String error) {
    }

    @Override
    public void passengerListLoaded(List<Passenger> passengers) {
        PrefsUtil.savePassengers(this, passengers);
    }

    @Override
    public void onBackPressed() {
        // The listener gets the back key first; a true result consumes it, otherwise, or with no
        // listener, the default back behaviour runs.
        if (onBackPressedListener != null && onBackPressedListener.onFragmentBackPressed()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only one listener is held: a new one replaces the old, and null restores plain back
     * handling.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    public interface OnBackPressedListener {
        boolean onFragmentBackPressed();
    }

}
