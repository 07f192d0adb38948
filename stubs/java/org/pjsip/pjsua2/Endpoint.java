// Stand-in for Endpoint of the pjsua2 SIP library (org.pjsip.pjsua2, native SWIG bindings):
// plain Java, no native code, no network. Calls go through their states by themselves; every
// callback of Account and Call is posted to the main looper, never run inside the call that caused
// it, and libDestroy() drops the ones not yet delivered.
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

public class Endpoint {

    private static Handler events;
    private static boolean started;
    private static int lastCallId = -1;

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

    public void transportCreate(TransportConfig config) throws Exception {
        if (!initialized) {
            throw new Exception("Library not initialized");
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
