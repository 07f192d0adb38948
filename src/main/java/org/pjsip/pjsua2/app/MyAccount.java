package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;

/**
 * The app's SIP account; a call coming in to it is handed to the observer as a MyCall.
 */
public class MyAccount extends Account {

    /**
     * The account is registered with its config only by create(config).
     */
    public MyAccount(AccountConfig config) {
        super();
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        MyCall call = new MyCall(this, prm.getCallId());
        MyApp.observer.notifyIncomingCall(call);
    }
}
