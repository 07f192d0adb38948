// Stand-in for OnIncomingCallParam of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class OnIncomingCallParam {

    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
