// Stand-in for Account of the pjsua2 SIP library (org.pjsip.pjsua2): see Endpoint.
package org.pjsip.pjsua2;

/**
 * A local SIP identity. Nothing calls in, so onIncomingCall is never called.
 */
public class Account {

    private String idUri;

    public void create(AccountConfig config) throws Exception {
        if (!Endpoint.isStarted()) {
            throw new Exception("Library not started");
        }
        String uri = config.getIdUri();
        if (uri == null || !uri.startsWith("sip:") || uri.length() == "sip:".length()) {
            throw new Exception("Invalid id URI: " + uri);
        }
        idUri = uri;
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    boolean isCreated() {
        return idUri != null;
    }
}
