// Stand-in for CallInfo of the pjsua2 SIP library (org.pjsip.pjsua2): a snapshot of a call.
package org.pjsip.pjsua2;

public class CallInfo {

    private final int id;
    private final pjsip_inv_state state;
    private final String localUri;
    private final String remoteUri;
    private final pjsip_status_code lastStatusCode;

    CallInfo(int id, pjsip_inv_state state, String localUri, String remoteUri,
             pjsip_status_code lastStatusCode) {
        this.id = id;
        this.state = state;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
        this.lastStatusCode = lastStatusCode;
    }

    public int getId() {
        return id;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /**
     * The state's name without its prefix, e.g. "CONFIRMED".
     */
    public String getStateText() {
        return state.name().substring("PJSIP_INV_STATE_".length());
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public pjsip_status_code getLastStatusCode() {
        return lastStatusCode;
    }
}
