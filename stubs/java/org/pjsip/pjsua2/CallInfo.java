// Stand-in for CallInfo of the pjsua2 SIP library (org.pjsip.pjsua2): a snapshot of a call.
package org.pjsip.pjsua2;

public class CallInfo {

    private final pjsip_inv_state state;
    private final String remoteUri;

    CallInfo(pjsip_inv_state state, String remoteUri) {
        this.state = state;
        this.remoteUri = remoteUri;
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

    public String getRemoteUri() {
        return remoteUri;
    }
}
