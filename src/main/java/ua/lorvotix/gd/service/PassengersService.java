/*
 * Background service that loads the passenger list for an auth token, saves it to preferences and
 * then announces it with a local broadcast. startService puts the token in the intent, and
 * onStartCommand passes it, with the base from Params, to the presenter created in onCreate. The
 * presenter reports back through the view callbacks. On success the list is saved before the
 * broadcast is sent, so the data can already be read from preferences when the broadcast arrives.
 * On an error or a missing token the service stops itself.
 */
package ua.lorvotix.gd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.lorvotix.gd.logic.mvp.passenerlist.PassengerListPresenter;
import com.lorvotix.gd.logic.mvp.passenerlist.PassengerListPresenterImpl;
import com.lorvotix.gd.logic.mvp.passenerlist.PassengerListView;
import com.lorvotix.gd.logic.utils.PrefsUtil;
import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import ua.lorvotix.gd.utils.Params;

/** Service that handles passenger list loading.
 **/
public class PassengersService extends Service implements PassengerListView {
    /**
     * Intent extra key shared by startService, which writes the token, and onStartCommand, which
     * reads it back.
     */
    private static final String AUTH_KEY = "AUTH_KEY";
    public static final String BROADCAST_PASSENGERS = "com.lorvotix.gd.broadcastPassengers";

    private PassengerListPresenter presenter;

    /** Creates service with passing authToken to it.
     * @param context Application`s context
     * @param userToken authToken that is used to load the passenger list
     **/
    public static void startService(Context context, String userToken) {
        Intent intent = new Intent(context, PassengersService.class);
        intent.putExtra(AUTH_KEY, userToken);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new PassengerListPresenterImpl(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String authKey = null;
        // The intent can be null when the system restarts the service after killing it, so the
        // token stays null in that case.
        if(intent != null) {
            authKey = intent.getStringExtra(AUTH_KEY);
        }
        // With no usable token there is nothing to load, so the service stops at once instead of
        // staying alive with no work.
        if(authKey != null && !authKey.isEmpty()) {
            presenter.handlePassengerListLoading(Params.getBase(this), authKey);
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void passengerListLoaded(List<Passenger> passengers) {
        PrefsUtil.savePassengers(this, passengers);
        // The broadcast carries no extras; the list itself travels only through preferences.
        Intent intent = new Intent(BROADCAST_PASSENGERS);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        stopSelf();
    }

    @Override
    public void setError(String errorMessage) {
        // The message is dropped; callers learn of a failure only because no broadcast arrives.
        stopSelf();
    }

    @Override
    public void onShowProgress() {
    }

    @Override
    public void onHideProgress() {
    }

}
