// Stand-in for Buddy of the pjsua2 SIP library (org.pjsip.pjsua2): see Endpoint for the API.
// There is no presence server, so a buddy reports its state once, after create.
package org.pjsip.pjsua2;

public class Buddy {

    private String uri;
    private boolean deleted;

    public void create(Account account, BuddyConfig config) throws Exception {
        if (account == null || !account.isCreated()) {
            throw new Exception("Account not created");
        }
        if (config.getUri() == null || !config.getUri().startsWith("sip:")) {
            throw new Exception("Invalid buddy URI: " + config.getUri());
        }
        uri = config.getUri();
        Endpoint.post(new Runnable() {
            @Override
            public void run() {
                if (!deleted) {
                    onBuddyState();
                }
            }
        });
    }

    public String getUri() {
        return uri;
    }

    public void onBuddyState() {
    }

    public void delete() {
        deleted = true;
    }
}
