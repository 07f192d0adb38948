// Stand-in for android.net.sip.SipAudioCall (platform SIP API, absent from the SDK 35 jar): no
// network or audio stream; states move on as the app acts and the listener hears of each step on
// the main looper, in order.
package android.net.sip;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

public class SipAudioCall {

    /**
     * Each specific callback's default passes the call on to onChanged.
     */
    public static class Listener {

        public void onCalling(SipAudioCall call) {
            onChanged(call);
        }

        public void onCallEstablished(SipAudioCall call) {
            onChanged(call);
        }

        public void onCallEnded(SipAudioCall call) {
            onChanged(call);
        }

        public void onChanged(SipAudioCall call) {
        }
    }

    private final Context context;
    private final Handler events = new Handler(Looper.getMainLooper());
    private Listener listener;
    private SipProfile peerProfile;
    private int state = SipSession.State.READY_TO_CALL;
    private boolean closed;
    private boolean ending;

    SipAudioCall(Context context) {
        this.context = context;
    }

    /**
     * With callbackImmediately, the listener hears of the present state at once.
     */
    public void setListener(Listener listener, boolean callbackImmediately) {
        this.listener = listener;
        if (listener != null && callbackImmediately) {
            if (state == SipSession.State.OUTGOING_CALL) {
                listener.onCalling(this);
            } else if (state == SipSession.State.IN_CALL) {
                listener.onCallEstablished(this);
            } else {
                listener.onChanged(this);
            }
        }
    }

    /**
     * Dials: the call moves to OUTGOING_CALL (onCalling), then IN_CALL (onCallEstablished).
     */
    void makeCall(SipProfile peer, Listener listener) {
        this.peerProfile = peer;
        this.listener = listener;
        step(SipSession.State.OUTGOING_CALL);
        step(SipSession.State.IN_CALL);
    }

    /**
     * Ends a call that is being set up or is up: the call returns to READY_TO_CALL and
     * onCallEnded follows, even if close() comes first.
     */
    public void endCall() throws SipException {
        if (closed) {
            throw new SipException("Call is closed");
        }
        if (peerProfile == null || ending) {
            return;
        }
        ending = true;
        events.post(new Runnable() {
            @Override
            public void run() {
                state = SipSession.State.READY_TO_CALL;
                if (listener != null) {
                    listener.onCallEnded(SipAudioCall.this);
                }
            }
        });
    }

    /**
     * Answers a call taken with SipManager.takeAudioCall: it moves to IN_CALL
     * (onCallEstablished). The stand-in never has such a call.
     */
    public void answerCall(int timeout) throws SipException {
        if (closed) {
            throw new SipException("Call is closed");
        }
        step(SipSession.State.IN_CALL);
    }

    /**
     * Releases the call; set-up steps not yet delivered are dropped.
     */
    public void close() {
        closed = true;
    }

    public void startAudio() {
    }

    public void setSpeakerMode(boolean speakerMode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerMode);
        }
    }

    public int getState() {
        return state;
    }

    public SipProfile getPeerProfile() {
        return peerProfile;
    }

    private void step(final int next) {
        events.post(new Runnable() {
            @Override
            public void run() {
                if (closed || ending) {
                    return;
                }
                state = next;
                if (listener == null) {
                    return;
                }
                if (next == SipSession.State.IN_CALL) {
                    listener.onCallEstablished(SipAudioCall.this);
                } else {
                    listener.onCalling(SipAudioCall.this);
                }
            }
        });
    }
}
