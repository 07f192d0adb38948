package ua.lorvotix.gd.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.sip.SipAudioCall;
import android.util.Log;

/**
 * Registered by CallSipActivity for the incoming-call intent of its SIP profile. Takes the call
 * through the activity's SipManager, answers it on the speaker and hands it to the activity.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

    private static final String TAG = "IncomingCallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        CallSipActivity activity = (CallSipActivity) context;
        if (activity.manager == null) {
            return;
        }

        SipAudioCall incomingCall = null;
        try {
            SipAudioCall.Listener listener = new SipAudioCall.Listener() {
                @Override
                public void onCallEnded(SipAudioCall call) {
                    activity.updateStatus("onCallEnded");
                }
            };

            incomingCall = activity.manager.takeAudioCall(intent, listener);
            incomingCall.answerCall(30);
            incomingCall.startAudio();
            incomingCall.setSpeakerMode(true);

            activity.call = incomingCall;
            activity.updateStatus(incomingCall);
        } catch (Exception e) {
            Log.d(TAG, "Error taking the incoming call.", e);
            if (incomingCall != null) {
                incomingCall.close();
            }
        }
    }
}
