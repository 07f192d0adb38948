package org.pjsip.pjsua2.app;

import android.util.Log;

import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;

/**
 * Owns the SIP library for the process: init creates, configures and starts it, deinit shuts it
 * down. The observer hears of the calls, accounts and buddies made on it.
 */
public class MyApp {

    private static final String TAG = "MyApp";
    private static final int SIP_PORT = 5060;

    /**
     * Set by init; MyAccount, MyCall and MyBuddy report their events to it.
     */
    static MyAppObserver observer;

    private Endpoint ep;

    /**
     * appDir is the app's own files directory, where the library may keep its files.
     */
    public void init(MyAppObserver obs, String appDir) {
        observer = obs;
        ep = new Endpoint();
        // A failure is only logged; creating the account then fails and is logged by the caller.
        try {
            ep.libCreate();
            ep.libInit(new EpConfig());
            TransportConfig sipTpConfig = new TransportConfig();
            sipTpConfig.setPort(SIP_PORT);
            ep.transportCreate(sipTpConfig);
            ep.libStart();
        } catch (Exception e) {
            Log.e(TAG, "Library start error in " + appDir + ": " + e.getMessage());
        }
    }

    public void deinit() {
        ep.libDestroy();
        ep.delete();
        ep = null;
    }
}
