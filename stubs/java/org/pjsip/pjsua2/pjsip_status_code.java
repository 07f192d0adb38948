// Stand-in for pjsip_status_code of the pjsua2 SIP library (org.pjsip.pjsua2): the SIP response
// codes this stand-in reports.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_TRYING(100),
    PJSIP_SC_RINGING(180),
    PJSIP_SC_OK(200),
    PJSIP_SC_REQUEST_TERMINATED(487);

    private final int value;

    pjsip_status_code(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
