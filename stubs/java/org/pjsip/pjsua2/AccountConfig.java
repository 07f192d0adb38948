// Stand-in for AccountConfig of the pjsua2 SIP library (org.pjsip.pjsua2).
package org.pjsip.pjsua2;

public class AccountConfig {

    private String idUri;
    private final AccountNatConfig natConfig = new AccountNatConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public String getIdUri() {
        return idUri;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }
}
