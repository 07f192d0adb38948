// Stand-in for Call of the pjsua2 SIP library (org.pjsip.pjsua2): see Endpoint for the API.
package org.pjsip.pjsua2;

/**
 * An outgoing call. Subclasses override the callbacks; states move on as the app acts.
 */
public class Call {

    private final Account account;
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsip_status_code lastStatusCode;
    private String remoteUri;
    private boolean hungUp;
    private boolean deleted;

    public Call(Account account, int callId) {
        this.account = account;
        this.id = callId;
    }

    public int getId() {
        return id;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (deleted || remoteUri != null) {
            throw new Exception("Call already made");
        }
        if (account == null || !account.isCreated()) {
            throw new Exception("Account not created");
        }
        if (dstUri == null || !dstUri.startsWith("sip:") || dstUri.length() == "sip:".length()) {
            throw new Exception("Invalid destination URI: " + dstUri);
        }
        remoteUri = dstUri;
        id = Endpoint.nextCallId();
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_TRYING);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING, pjsip_status_code.PJSIP_SC_OK);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!deleted && !hungUp) {
                    onCallMediaState(new OnCallMediaStateParam());
                }
            }
        });
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (deleted || remoteUri == null || hungUp) {
            throw new Exception("Call not active");
        }
        hungUp = true;
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (deleted) {
                    return;
                }
                // A call that never got through was cancelled; an answered one ends normally.
                pjsip_status_code code = state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                        ? pjsip_status_code.PJSIP_SC_OK : pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
                state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
                lastStatusCode = code;
                onCallState(new OnCallStateParam());
            }
        });
    }

    public CallInfo getInfo() throws Exception {
        if (deleted || remoteUri == null) {
            throw new Exception("Call not active");
        }
        return new CallInfo(id, state, account.getIdUri(), remoteUri, lastStatusCode);
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    /**
     * Releases the call; no callbacks follow.
     */
    public void delete() {
        deleted = true;
    }

    private void moveTo(final pjsip_inv_state next, final pjsip_status_code code) {
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!deleted && !hungUp) {
                    state = next;
                    lastStatusCode = code;
                    onCallState(new OnCallStateParam());
                }
            }
        });
    }
}
