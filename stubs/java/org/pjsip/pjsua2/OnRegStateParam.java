// Stand-in for OnRegStateParam of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class OnRegStateParam {

    private final pjsip_status_code code;
    private final String reason;

    OnRegStateParam(pjsip_status_code code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
