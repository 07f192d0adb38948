// Stand-in for TransportConfig of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class TransportConfig {

    private int port;

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }
}
