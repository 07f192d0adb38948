/*
 * Screen that places an outgoing voice call to a configured SIP number as soon as it opens.
 * onCreate sets up the shared MyApp library and a MyAccount once per process in static fields,
 * then makeCall, when no call is current, starts a MyCall, stores it in currentCall and opens
 * CallActivity. Observer callbacks repost events through handler, and handleMessage forwards call
 * and media state changes to CallActivity.handler when that screen has one. currentCall is cleared
 * once the call reaches DISCONNECTED, and that is what lets a new call start.
 */
package org.pjsip.pjsua2.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;

public class SipActivity extends AppCompatActivity implements Handler.Callback, MyAppObserver {

    private static final String TAG = "SipActivity";
    /**
     * Static, so the library, the current call, the account and its config outlive this activity
     * and are shared by every instance of it in the process.
     */
    public static MyApp app = null;
    public static MyCall currentCall = null;
    public static MyAccount account = null;
    public static AccountConfig accCfg = null;

    /**
     * Bound to the looper of the thread creating the activity; posting through it moves observer
     * callbacks onto that thread before handleMessage runs.
     */
    private final Handler handler = new Handler(this);
    private FloatingActionButton makeCallButton;
    private String sipDomain, sipNumber;

    /**
     * The what codes for handler messages; handleMessage acts on CALL_STATE, CALL_MEDIA_STATE and
     * REG_STATE, while INCOMING_CALL and BUDDY_STATE messages are consumed without action.
     */
    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
        public final static int CALL_MEDIA_STATE = 5;
    }

    private void showCallActivity() {
        Intent intent = new Intent(this, CallActivity.class);
        // With CLEAR_TOP, if CallActivity is already in the task the activities above it are
        // closed, rather than another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ua.lorvotix.gd.R.layout.activity_sip);

        makeCallButton = findViewById(R.id.callSipButton);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(ua.lorvotix.gd.R.string.menu_contact_us);
        }

        // The library is initialised once per process; app stays non-null afterwards, so later
        // onCreate calls skip init.
        if (app == null) {
            app = new MyApp();
            app.init(this, this.getFilesDir().getAbsolutePath());
        }

        accCfg = new AccountConfig();
        sipNumber = this.getString(ua.lorvotix.gd.R.string.sip_number);
        sipDomain = this.getString(ua.lorvotix.gd.R.string.sip_domain);
        // The SIP identity uses the app name as the user part at the configured domain.
        accCfg.setIdUri("sip:" + this.getString(ua.lorvotix.gd.R.string.app_name) + "@" + sipDomain);
        accCfg.getNatConfig().setIceEnabled(true);
        // The account, like the library, is made once per process; later onCreate calls reuse it.
        if (account == null) {
            account = new MyAccount(accCfg);
            try {
                account.create(accCfg);
            } catch (Exception e) {
                Log.e(TAG, "account.create error: " + e.getMessage());
            }
        }

        // Dials right away, so opening the screen is enough to start a call.
        makeCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns back on the button that makeCall(View) disabled, for example after returning from
        // CallActivity.
        makeCallButton.setEnabled(true);
    }

    @Override
    public boolean handleMessage(Message m) {
        // A what of 0 tears everything down: library deinit, finish, then the process is killed,
        // so the static fields start fresh on the next launch.
        if (m.what == 0) {
            /* Shutdown the library */
            app.deinit();
            finish();

            /* Force shutdown of the app */
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (m.what == MSG_TYPE.CALL_STATE) {
            // ci may be null when notifyCallState could not read the call info; it is forwarded as
            // is.
            CallInfo ci = (CallInfo) m.obj;

            // Without a CallActivity handler nobody is showing the call, and the update is
            // dropped.
            if (CallActivity.handler != null) {
                Message m2 = Message.obtain(CallActivity.handler, MSG_TYPE.CALL_STATE, ci);
                m2.sendToTarget();
            }
        } else if (m.what == MSG_TYPE.CALL_MEDIA_STATE) {
            if (CallActivity.handler != null) {
                Message m2 = Message.obtain(CallActivity.handler, MSG_TYPE.CALL_MEDIA_STATE,
                        null);
                m2.sendToTarget();
            }
        } else if (m.what == MSG_TYPE.REG_STATE) {
            Log.e(TAG, "REG_STATE");
        }

        return true;
    }

    /**
     * Button tap handler: it disables the button before dialing to block repeat taps, and only a
     * failed dial or onResume turns it back on. When offline it shows a short message and dials
     * nothing.
     */
    public void makeCall(View view) {
        if (ConnectivityState.isConnected(this)) {
            makeCallButton.setEnabled(false);
            makeCall();
        } else {
            Snackbar.make(view, getResources().getString(ua.lorvotix.gd.R.string.error_no_internet_short), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void makeCall() {
        // A call already in progress makes this a no-op, and the button stays disabled until
        // onResume.
        if (currentCall == null) {
            String buddy_uri = "sip:" + sipNumber;
            MyCall call = new MyCall(account, -1);
            CallOpParam prm = new CallOpParam(true);

            try {
                call.makeCall(buddy_uri, prm);
            } catch (Exception e) {
                // Releases the call object and says so. currentCall stays null, so a later tap can
                // retry.
                call.delete();
                Snackbar.make(makeCallButton, R.string.error_something_wrong, Snackbar.LENGTH_SHORT).show();
                makeCallButton.setEnabled(true);
                return;
            }

            // Stored only after makeCall succeeded, so notifyCallState ignores any events that
            // arrive before this point.
            currentCall = call;

            showCallActivity();

        }
    }

    /*
     * Notification from MyApp that there is incoming call.
     */
    @Override
    public void notifyIncomingCall(MyCall call) {
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();
    }

    /*
     * Notification from MyCall that call state has changed.
     */
    @Override
    public void notifyCallState(MyCall call) {
        // Ignores events from any call other than currentCall, matched by id; with no current call
        // every event is dropped.
        if (currentCall == null || call.getId() != currentCall.getId())
            return;

        CallInfo ci = null;
        // A failing getInfo leaves ci null; the message is still posted, and currentCall stays
        // set.
        try {
            ci = call.getInfo();
        } catch (Exception e) {
        }

        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();

        // Clearing currentCall on disconnect is what allows makeCall to start the next call.
        if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            currentCall = null;
        }
    }

    /*
     * Notification from Call that media state has changed.
     */
    @Override
    public void notifyCallMediaState(MyCall call) {
        // Unlike call state, media changes are not filtered by call id.
        Message m = Message.obtain(handler, MSG_TYPE.CALL_MEDIA_STATE, null);
        m.sendToTarget();
    }

    /*
     * Notification from Buddy that its state has changed.
     */
    @Override
    public void notifyBuddyState(MyBuddy buddy) {
        Message m = Message.obtain(handler, MSG_TYPE.BUDDY_STATE, buddy);
        m.sendToTarget();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow just closes this screen; the call and the account remain in the static
            // fields.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
