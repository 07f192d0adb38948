// Stand-in for TransportConfig of the pjsua2 SIP library (org.pjsip.pjsua2): the stand-in has no
// network, so the port changes nothing.
package org.pjsip.pjsua2;

public class TransportConfig {

    public void setPort(int port) {
    }
}
