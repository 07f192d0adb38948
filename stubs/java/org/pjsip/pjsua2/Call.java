// Stand-in for Call of the pjsua2 SIP library (org.pjsip.pjsua2): see Endpoint.
package org.pjsip.pjsua2;

/**
 * An outgoing call. Subclasses override the callbacks; states move on as the app acts.
 */
public class Call {

    private final Account account;
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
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
        // Every call is taken as answered: it steps to CONFIRMED by itself with no remote party,
        // whereas pjsua2 moves on only as SIP replies arrive.
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CALLING);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
        moveTo(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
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
                // No BYE goes out; the state jumps to DISCONNECTED when the main looper runs this.
                state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
                onCallState(new OnCallStateParam());
            }
        });
    }

    public CallInfo getInfo() throws Exception {
        if (deleted || remoteUri == null) {
            throw new Exception("Call not active");
        }
        return new CallInfo(state, remoteUri);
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

    private void moveTo(final pjsip_inv_state next) {
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!deleted && !hungUp) {
                    state = next;
                    onCallState(new OnCallStateParam());
                }
            }
        });
    }
}
