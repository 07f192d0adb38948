/*
 * Callbacks that deliver incoming-call, call-state, media-state and buddy-state events to an
 * observer such as SipActivity.
 */
package org.pjsip.pjsua2.app;

interface MyAppObserver {
    void notifyIncomingCall(MyCall call);

    void notifyCallState(MyCall call);

    void notifyCallMediaState(MyCall call);

    void notifyBuddyState(MyBuddy buddy);
}
