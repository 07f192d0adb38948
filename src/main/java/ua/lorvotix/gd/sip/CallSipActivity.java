/*
 * Screen that places a voice call to a SIP number from resources, using the platform SIP stack.
 * onStart creates the SipManager and opens a local profile that has a pending broadcast for
 * incoming calls. The call button then starts an audio call whose listener switches the buttons,
 * progress view and ringback tone on the UI thread. If starting the call throws, the profile and
 * call are closed and, when online, this screen is replaced by SipActivity. onDestroy closes the
 * call and profile, stops and releases the tone, and unregisters the receiver.
 */
package ua.lorvotix.gd.sip;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.sip.SipAudioCall;
import android.net.sip.SipException;
import android.net.sip.SipManager;
import android.net.sip.SipProfile;
import android.net.sip.SipRegistrationListener;
import android.net.sip.SipSession;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;

import org.pjsip.pjsua2.app.SipActivity;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.network.ConnectivityState;

public class CallSipActivity extends AppCompatActivity {

    private static final String TAG = "CallSipActivity";

    /**
     * Registered in onCreate for the same action that the pending intent in initializeLocalProfile
     * broadcasts, and unregistered in onDestroy.
     */
    public IncomingCallReceiver callReceiver;

    private FloatingActionButton callSipButton;
    private FloatingActionButton hangUpSipButton;
    private LinearLayout progressLayout;
    private TextView sipDescriptionText;

    /**
     * Shared by the button handlers and the call listener: sipNumber and me are set in
     * initializeLocalProfile, manager in initializeManager, and call holds the current outgoing
     * call, replaced on each attempt.
     */
    public String sipNumber = null;
    public SipManager manager = null;
    public SipProfile me = null;
    public SipAudioCall call = null;

    private Thread ringToneThread;
    /**
     * Created with the activity and released in onDestroy; the thread in startTone plays it
     * through the UI thread at full voice-call volume.
     */
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);

    public static final int REQUEST_MULTIPLE_PERMISSIONS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_sip_activity);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.menu_contact_us);
        }

        sipDescriptionText = findViewById(R.id.sipDescription);
        callSipButton = findViewById(R.id.callSipButton);
        hangUpSipButton = findViewById(R.id.hangUpSipButton);
        progressLayout = findViewById(R.id.callingProgressLayout);

        // Set up the "call" button
        this.callSipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a network no call is attempted, and a short snackbar says why.
                if (ConnectivityState.isConnected(CallSipActivity.this)) {
                    initiateCall();
                } else {
                    Snackbar.make(v, getResources().getString(R.string.error_no_internet_short),
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Set up the "hangUpSipButton" button
        this.hangUpSipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // call is null until the first attempt. A failing endCall is only logged, and the
                // call is closed and the layout reset either way.
                if (call != null) {
                    try {
                        call.endCall();
                    } catch (SipException se) {
                        Log.d(TAG, "Error ending call.", se);
                    }
                    call.close();
                    hideProgress();
                }
            }
        });

        final IntentFilter filter = new IntentFilter();
        // This action string must match the one set on the pending intent in
        // initializeLocalProfile, or the receiver never hears incoming-call broadcasts.
        filter.addAction("android.SipDemo.INCOMING_CALL");
        callReceiver = new IncomingCallReceiver();
        this.registerReceiver(callReceiver, filter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the profile is reopened each time;
        // initializeLocalProfile closes the previous one first.
        initializeManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.close();
        }

        // The tone thread is interrupted before the ToneGenerator it uses is released.
        stopTone();
        toneGenerator.release();
        closeLocalProfile();

        if (callReceiver != null) {
            this.unregisterReceiver(callReceiver);
        }
    }

    public void initializeManager() {
        if (manager == null) {
            // SipManager.newInstance returns null on devices without SIP support, which is why the
            // methods below check manager again.
            manager = SipManager.newInstance(this);
        }
        initializeLocalProfile();
    }

    /**
     * Logs you into your SIP provider, registering this device as the location to send calls;
     */
    public void initializeLocalProfile() {

        if (manager == null) {
            return;
        }

        // Closing the earlier profile keeps repeated onStart calls from piling open profiles into
        // the manager.
        if (me != null) {
            closeLocalProfile();
        }

        sipNumber = getString(R.string.sip_number);

        final String sipUserName = getString(R.string.app_name);
        final String sipDomain = getString(R.string.sip_domain);
        try {
            // User name and domain come from string resources, and no password is set on the
            // builder.
            final SipProfile.Builder builder = new SipProfile.Builder(sipUserName, sipDomain);
            me = builder.build();

            final Intent i = new Intent();
            i.setAction("android.SipDemo.INCOMING_CALL");
            final PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, Intent.FILL_IN_DATA);
            // open both registers the profile and gives the SIP service the pending intent to
            // broadcast for incoming calls.
            manager.open(me, pi, null);

            // Registration progress only reaches the log through updateStatus and is never shown
            // on screen.
            manager.setRegistrationListener(me.getUriString(), new SipRegistrationListener() {
                public void onRegistering(String localProfileUri) {
                    updateStatus("Registering with SIP Server...");
                }

                public void onRegistrationDone(String localProfileUri, long expiryTime) {
                    updateStatus("Ready");
                }

                public void onRegistrationFailed(String localProfileUri, int errorCode,
                                                 String errorMessage) {
                    updateStatus("Registration failed.  Please check settings.");
                }
            });
        } catch (ParseException pe) {
            updateStatus("Connection Error.");
        } catch (SipException se) {
            updateStatus("Connection error.");
        }
    }

    /**
     * Closes out your local profile, freeing associated objects into memory
     * and unregistering your device from the server.
     */
    public void closeLocalProfile() {
        if (manager == null) {
            return;
        }
        try {
            // me keeps its value after closing; the next initializeLocalProfile replaces it.
            if (me != null) {
                manager.close(me.getUriString());
            }
        } catch (Exception ee) {
            Log.d(TAG, "Failed to close local profile.", ee);
        }
    }

    /**
     * Make an outgoing call.
     */
    public void initiateCall() {

        updateStatus(sipNumber);

        try {
            final SipAudioCall.Listener listener = new SipAudioCall.Listener() {
                @Override
                public void onCallEstablished(final SipAudioCall call) {
                    // Audio starts on the speaker only once the peer answers; the views are
                    // changed afterwards on the UI thread.
                    call.startAudio();
                    call.setSpeakerMode(true);
                    updateStatus(call);
                    // The stack calls the listener on its own thread; the views change on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            showCallEnd();
                        }
                    });
                    updateStatus("onCallEstablished");
                }

                @Override
                public void onCallEnded(final SipAudioCall call) {
                    // hideProgress also stops the ringback tone and brings the call button back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                    updateStatus("onCallEnded");
                }

                @Override
                public void onChanged(final SipAudioCall call) {
                    super.onChanged(call);
                    // The state is read on the listener's thread and captured, so the UI runnable
                    // acts on the value from this change.
                    final int state = call.getState();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setup and ringing states show the progress and hang-up button, a
                            // call in progress the hang-up button alone; any other state restores
                            // the call button.
                            switch (state) {
                                case SipSession.State.READY_TO_CALL:
                                case SipSession.State.OUTGOING_CALL:
                                case SipSession.State.OUTGOING_CALL_RING_BACK:
                                    showProgress();
                                    showCallEnd();
                                    break;
                                case SipSession.State.IN_CALL:
                                    hideProgress();
                                    showCallEnd();
                                    break;
                                default:
                                    hideProgress();
                            }
                        }
                    });
                }
            };

            // Closing the previous call first keeps at most one SipAudioCall open from this
            // screen.
            if (call != null) {
                call.close();
            }
            // The 30 is the setup timeout in seconds. Any exception here, including a null manager
            // or profile, goes to the fallback below.
            call = manager.makeAudioCall(me.getUriString(), sipNumber, listener, 30);
            // Passing true makes the listener fire at once for the current state, so the buttons
            // match the call from the start.
            call.setListener(listener, true);
        } catch (final Exception e) {
            // Fallback path: close the profile and any call, then hand over to SipActivity.
            Log.i(TAG, "Error when trying to close manager.", e);
            if (me != null) {
                try {
                    manager.close(me.getUriString());
                } catch (Exception ee) {
                    Log.i(TAG, "Error when trying to close manager.", ee);
                    ee.printStackTrace();
                }
            }
            if (call != null) {
                call.close();
            }
            launchPjsipActivity();
        }
    }

    /**
     * Logs the given status message.
     *
     * @param status The String to log.
     */
    public void updateStatus(final String status) {
        Log.d(TAG, "status: " + status);
    }

    /**
     * Logs the SIP address of the current call.
     *
     * @param call The current, active call.
     */
    public void updateStatus(final SipAudioCall call) {
        // The display name falls back to the user name; a peer with no display name, user name
        // "desk" and domain "host" is logged as "desk@host".
        String useName = call.getPeerProfile().getDisplayName();
        if (useName == null) {
            useName = call.getPeerProfile().getUserName();
        }
        updateStatus(useName + "@" + call.getPeerProfile().getSipDomain());
    }

    /**
     * Launches the SipActivity in case of general SIP exceptions.
     */
    private void launchPjsipActivity() {
        // When offline nothing happens and this screen stays. When online it finishes itself
        // before starting SipActivity.
        if (ConnectivityState.isConnected(this)) {
            finish();
            Intent intent = new Intent(this, SipActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts ringtone.
     */
    private void startTone() {
        // A thread can be started only once; a running one keeps ringing
        if (ringToneThread == null || !ringToneThread.isAlive()) {
            // Each pass waits 3500 ms and then plays a 1000 ms dial tone, giving about one second
            // of tone and 2.5 seconds of silence per cycle.
            ringToneThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // An interrupt that arrives outside the sleep ends the loop here without
                    // calling stopTone on the generator.
                    while (!Thread.interrupted()) {
                        try {
                            Thread.sleep(3500);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    toneGenerator.startTone(ToneGenerator.TONE_SUP_DIAL, 1000);
                                }
                            });
                        } catch (InterruptedException e) {
                            // An interrupt during the sleep stops the tone and ends the loop.
                            toneGenerator.stopTone();
                            return;
                        }
                    }
                }
            });
            this.ringToneThread.start();
        }
    }

    /**
     * Stop ringtone.
     */
    private void stopTone() {
        if (ringToneThread != null) {
            ringToneThread.interrupt();
            // Clearing the field lets startTone build a new thread next time, even if the
            // interrupted one has not finished yet.
            ringToneThread = null;
        }
    }

    private void showProgress() {
        // Called on every setup or ringing state change; startTone ignores repeats while its
        // thread is running.
        startTone();
        progressLayout.setVisibility(View.VISIBLE);
        sipDescriptionText.setVisibility(View.GONE);
    }

    private void hideProgress() {
        stopTone();
        progressLayout.setVisibility(View.GONE);
        sipDescriptionText.setVisibility(View.VISIBLE);
        // Every path that ends a call (hang-up, onCallEnded, a non-call state) returns here to the
        // idle layout with the call button.
        showCall();
    }

    private void showCall() {
        // The button ignores taps for its first 500 ms on screen, so a quick second tap just after
        // the switch does not start a new call.
        callSipButton.setEnabled(false);
        callSipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                callSipButton.setEnabled(true);
            }
        }, 500);
        callSipButton.show();
        hangUpSipButton.hide();
    }

    private void showCallEnd() {
        // Same 500 ms guard as showCall, so a tap that was meant for the call button does not hang
        // up at once.
        hangUpSipButton.setEnabled(false);
        hangUpSipButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                hangUpSipButton.setEnabled(true);
            }
        }, 500);
        callSipButton.hide();
        hangUpSipButton.show();
    }

}
