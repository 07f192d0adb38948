// Stand-in for AccountNatConfig of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class AccountNatConfig {

    private boolean iceEnabled;

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean getIceEnabled() {
        return iceEnabled;
    }
}
