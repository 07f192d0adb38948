// Stand-in for Endpoint of the pjsua2 SIP library (org.pjsip.pjsua2, native SWIG bindings):
// plain Java, no native code, no network.
//
// API of this stand-in (all classes in org.pjsip.pjsua2):
//   Endpoint ep = new Endpoint();
//     ep.libCreate(); ep.libInit(new EpConfig()); ep.transportCreate(new TransportConfig()) -> int;
//     ep.libStart(); ... ep.libDestroy(); ep.delete();   each throws Exception when out of order
//   AccountConfig: setIdUri(String) / getIdUri(), getNatConfig() -> AccountNatConfig
//     (setIceEnabled(boolean) / getIceEnabled())
//   Account (subclass it): create(AccountConfig) throws Exception (needs a started Endpoint and an
//     id URI that starts with "sip:"), then onRegState(OnRegStateParam: getCode() pjsip_status_code,
//     getReason()) follows with PJSIP_SC_OK; onIncomingCall(OnIncomingCallParam: getCallId()) is
//     never called, since nothing calls in; delete().
//   Call (subclass it): new Call(account, -1); makeCall(String dstUri "sip:...", CallOpParam)
//     throws Exception (account not created, bad URI, call already made); then onCallState(
//     OnCallStateParam) follows for CALLING, EARLY, CONNECTING, CONFIRMED, then onCallMediaState(
//     OnCallMediaStateParam). hangup(CallOpParam) throws Exception unless the call is live; then
//     onCallState follows for DISCONNECTED and the call stays silent. getId(), getInfo() -> CallInfo
//     (throws before makeCall and after delete()), delete() (no more callbacks).
//   CallInfo: getId(), getState() pjsip_inv_state, getStateText(), getLocalUri(), getRemoteUri(),
//     getLastStatusCode() pjsip_status_code.
//   CallOpParam(boolean useDefaultCallSetting) (carries nothing).
//   Buddy (subclass it): create(Account, BuddyConfig (setUri / getUri)) throws Exception, then
//     onBuddyState() follows once; getUri(); delete().
//   pjsip_inv_state: PJSIP_INV_STATE_NULL, _CALLING, _EARLY, _CONNECTING, _CONFIRMED, _DISCONNECTED.
//   pjsip_status_code: PJSIP_SC_TRYING, _RINGING, _OK, _REQUEST_TERMINATED; swigValue() -> int.
// Every callback is posted to the main looper in the order above, never run inside the call that
// caused it; libDestroy() drops the ones not yet delivered.
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

public class Endpoint {

    private static Handler events;
    private static boolean started;
    private static int lastCallId = -1;
    private static int lastTransportId = -1;

    private boolean created;
    private boolean initialized;

    public void libCreate() throws Exception {
        if (created) {
            throw new Exception("Library already created");
        }
        created = true;
    }

    public void libInit(EpConfig config) throws Exception {
        if (!created) {
            throw new Exception("Library not created");
        }
        initialized = true;
    }

    public int transportCreate(TransportConfig config) throws Exception {
        if (!initialized) {
            throw new Exception("Library not initialized");
        }
        synchronized (Endpoint.class) {
            return ++lastTransportId;
        }
    }

    public void libStart() throws Exception {
        if (!initialized) {
            throw new Exception("Library not initialized");
        }
        synchronized (Endpoint.class) {
            started = true;
        }
    }

    public void libDestroy() {
        synchronized (Endpoint.class) {
            started = false;
            if (events != null) {
                events.removeCallbacksAndMessages(null);
            }
        }
        created = false;
        initialized = false;
    }

    public void delete() {
        if (created) {
            libDestroy();
        }
    }

    static synchronized boolean isStarted() {
        return started;
    }

    static synchronized int nextCallId() {
        return ++lastCallId;
    }

    /**
     * Delivers a library callback later on the main thread, as the native worker would.
     */
    static synchronized void post(Runnable callback) {
        if (events == null) {
            events = new Handler(Looper.getMainLooper());
        }
        events.post(callback);
    }
}
