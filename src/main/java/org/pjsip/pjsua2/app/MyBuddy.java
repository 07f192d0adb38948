package org.pjsip.pjsua2.app;

import org.pjsip.pjsua2.Buddy;

/**
 * A watched SIP contact; its state changes go to the observer.
 */
public class MyBuddy extends Buddy {

    @Override
    public void onBuddyState() {
        MyApp.observer.notifyBuddyState(this);
    }
}
