// Stand-in for BuddyConfig of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class BuddyConfig {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
