// Stand-in for android.net.sip.SipRegistrationListener (platform SIP API, absent from the SDK 35
// jar).
package android.net.sip;

public interface SipRegistrationListener {

    void onRegistering(String localProfileUri);

    void onRegistrationDone(String localProfileUri, long expiryTime);

    void onRegistrationFailed(String localProfileUri, int errorCode, String errorMessage);
}
