// Stand-in for android.net.sip.SipException (platform SIP API, absent from the SDK 35 jar).
package android.net.sip;

public class SipException extends Exception {

    public SipException(String message) {
        super(message);
    }
}
