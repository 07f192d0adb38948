// Stand-in for android.net.sip.SipSession (platform SIP API, absent from the SDK 35 jar): only the
// session states that SipAudioCall.getState reports.
package android.net.sip;

public final class SipSession {

    public static class State {
        public static final int READY_TO_CALL = 0;
        public static final int OUTGOING_CALL = 2;
        public static final int OUTGOING_CALL_RING_BACK = 3;
        public static final int IN_CALL = 4;

        private State() {
        }
    }

    private SipSession() {
    }
}
