package org.pjsip.pjsua2.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.pjsip_inv_state;

import ua.lorvotix.gd.R;

/**
 * Shows SipActivity.currentCall: who is called and the call's state, which SipActivity forwards to
 * handler as it changes. Hang up (also Up and Back) ends the call; the screen closes once the call
 * is disconnected.
 */
public class CallActivity extends AppCompatActivity implements Handler.Callback {

    private static final String TAG = "CallActivity";

    /**
     * Set while this screen exists; SipActivity drops call events when it is null.
     */
    public static Handler handler;

    private Handler ownHandler;
    private TextView callPeerTextView;
    private TextView callStateTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.menu_contact_us);
        }

        callPeerTextView = findViewById(R.id.callPeerTextView);
        callStateTextView = findViewById(R.id.callStateTextView);
        findViewById(R.id.hangUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangup();
            }
        });

        ownHandler = new Handler(this);
        handler = ownHandler;

        // States reached before this screen was up were not delivered here, so the present one is
        // read once.
        if (SipActivity.currentCall != null) {
            try {
                updateCallState(SipActivity.currentCall.getInfo());
            } catch (Exception e) {
                Log.e(TAG, "getInfo error: " + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer copy of this screen may already have set its own handler.
        if (handler == ownHandler) {
            handler = null;
        }
    }

    @Override
    public boolean handleMessage(Message m) {
        if (m.what == SipActivity.MSG_TYPE.CALL_STATE) {
            updateCallState((CallInfo) m.obj);
        }
        return true;
    }

    private void updateCallState(CallInfo ci) {
        if (ci == null) {
            return;
        }
        callPeerTextView.setText(ci.getRemoteUri());
        callStateTextView.setText(ci.getStateText());
        if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            finish();
        }
    }

    private void hangup() {
        if (SipActivity.currentCall == null) {
            finish();
            return;
        }
        try {
            SipActivity.currentCall.hangup(new CallOpParam(true));
        } catch (Exception e) {
            Log.e(TAG, "hangup error: " + e.getMessage());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        hangup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hangup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
