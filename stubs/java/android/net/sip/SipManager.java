// Stand-in for android.net.sip.SipManager (platform SIP API, absent from the SDK 35 jar): no SIP
// server is reached; registration and calls succeed locally and report to their listeners on the
// main looper, in order. Nothing calls in, so there are never incoming calls to take.
package android.net.sip;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class SipManager {

    /**
     * Registrations last an hour.
     */
    private static final long REGISTRATION_MILLIS = 3600 * 1000L;

    private final Context context;
    private final Handler events = new Handler(Looper.getMainLooper());
    private final Map<String, SipProfile> openProfiles = new HashMap<>();
    private final Map<String, SipRegistrationListener> registrationListeners = new HashMap<>();

    private SipManager(Context context) {
        this.context = context;
    }

    /**
     * Null when the device has no SIP API.
     */
    public static SipManager newInstance(Context context) {
        return isApiSupported(context) ? new SipManager(context) : null;
    }

    /**
     * True when the device declares the feature android.software.sip.
     */
    public static boolean isApiSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP);
    }

    /**
     * Opens the profile and registers it; the registration listener (this one, or the one set
     * later with setRegistrationListener) hears onRegistering and then onRegistrationDone.
     * incomingCallPendingIntent would be sent for calls coming in; none come.
     */
    public void open(SipProfile localProfile, PendingIntent incomingCallPendingIntent,
                     SipRegistrationListener listener) throws SipException {
        if (localProfile == null) {
            throw new SipException("No profile to open");
        }
        final String uri = localProfile.getUriString();
        openProfiles.put(uri, localProfile);
        if (listener != null) {
            registrationListeners.put(uri, listener);
        }
        events.post(new Runnable() {
            @Override
            public void run() {
                SipRegistrationListener current = registrationListeners.get(uri);
                if (openProfiles.containsKey(uri) && current != null) {
                    current.onRegistering(uri);
                }
            }
        });
        events.post(new Runnable() {
            @Override
            public void run() {
                SipRegistrationListener current = registrationListeners.get(uri);
                if (openProfiles.containsKey(uri) && current != null) {
                    current.onRegistrationDone(uri, System.currentTimeMillis() + REGISTRATION_MILLIS);
                }
            }
        });
    }

    public void setRegistrationListener(String localProfileUri, SipRegistrationListener listener)
            throws SipException {
        if (!openProfiles.containsKey(localProfileUri)) {
            throw new SipException("Profile not open: " + localProfileUri);
        }
        registrationListeners.put(localProfileUri, listener);
    }

    public void close(String localProfileUri) throws SipException {
        openProfiles.remove(localProfileUri);
        registrationListeners.remove(localProfileUri);
    }

    /**
     * Calls peerProfileUri ("sip:user@domain", "user@domain", or a bare user at the local
     * profile's domain) from an open profile. The call is set up at once, so timeout is not
     * reached.
     */
    public SipAudioCall makeAudioCall(String localProfileUri, String peerProfileUri,
                                      SipAudioCall.Listener listener, int timeout) throws SipException {
        SipProfile local = openProfiles.get(localProfileUri);
        if (local == null) {
            throw new SipException("Profile not open: " + localProfileUri);
        }
        SipProfile peer;
        try {
            peer = SipProfile.parse(peerProfileUri, local.getSipDomain());
        } catch (ParseException e) {
            throw new SipException("Bad peer address: " + peerProfileUri);
        }
        SipAudioCall call = new SipAudioCall(context);
        call.makeCall(peer, listener);
        return call;
    }

    /**
     * Takes the call an incoming-call intent tells of; the stand-in never has one.
     */
    public SipAudioCall takeAudioCall(Intent incomingCallIntent, SipAudioCall.Listener listener)
            throws SipException {
        throw new SipException("No incoming call");
    }
}
