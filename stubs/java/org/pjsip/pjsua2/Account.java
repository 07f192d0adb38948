// Stand-in for Account of the pjsua2 SIP library (org.pjsip.pjsua2): see Endpoint for the API.
package org.pjsip.pjsua2;

/**
 * A local SIP identity. Subclasses override the callbacks.
 */
public class Account {

    private String idUri;
    private boolean deleted;

    public void create(AccountConfig config) throws Exception {
        if (!Endpoint.isStarted()) {
            throw new Exception("Library not started");
        }
        if (idUri != null) {
            throw new Exception("Account already created");
        }
        String uri = config.getIdUri();
        if (uri == null || !uri.startsWith("sip:") || uri.length() == "sip:".length()) {
            throw new Exception("Invalid id URI: " + uri);
        }
        idUri = uri;
        deleted = false;
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!deleted) {
                    onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK"));
                }
            }
        });
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void delete() {
        deleted = true;
        idUri = null;
    }

    boolean isCreated() {
        return idUri != null;
    }

    String getIdUri() {
        return idUri;
    }
}
