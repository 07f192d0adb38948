// Stand-in for AccountNatConfig of the pjsua2 SIP library (org.pjsip.pjsua2): the stand-in has no
// network, so the setting changes nothing.
package org.pjsip.pjsua2;

public class AccountNatConfig {

    public void setIceEnabled(boolean iceEnabled) {
    }
}
