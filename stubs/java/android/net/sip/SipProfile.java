// Stand-in for android.net.sip.SipProfile (platform SIP API, absent from the SDK 35 jar).
package android.net.sip;

import java.text.ParseException;

/**
 * A SIP address user@domain, with an optional display name (none is set by Builder here).
 */
public class SipProfile {

    private final String userName;
    private final String sipDomain;
    private final String displayName;

    private SipProfile(String userName, String sipDomain, String displayName) {
        this.userName = userName;
        this.sipDomain = sipDomain;
        this.displayName = displayName;
    }

    public String getUriString() {
        return "sip:" + userName + "@" + sipDomain;
    }

    public String getUserName() {
        return userName;
    }

    public String getSipDomain() {
        return sipDomain;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Reads "sip:user@domain", "user@domain" or a bare "user", which takes the default domain.
     */
    static SipProfile parse(String uri, String defaultDomain) throws ParseException {
        String rest = uri != null && uri.startsWith("sip:") ? uri.substring("sip:".length()) : uri;
        if (rest == null) {
            throw new ParseException("No SIP address", 0);
        }
        int at = rest.indexOf('@');
        // The platform SipProfile has no static parse like this one; there a URI string goes to
        // the Builder(String) constructor instead.
        return at < 0 ? new Builder(rest, defaultDomain).build()
                : new Builder(rest.substring(0, at), rest.substring(at + 1)).build();
    }

    public static class Builder {

        private final String userName;
        private final String sipDomain;

        public Builder(String userName, String serverDomain) throws ParseException {
            check(userName);
            check(serverDomain);
            this.userName = userName;
            this.sipDomain = serverDomain;
        }

        public SipProfile build() {
            return new SipProfile(userName, sipDomain, null);
        }

        private static void check(String part) throws ParseException {
            if (part == null || part.isEmpty()) {
                throw new ParseException("Empty part of a SIP address", 0);
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (Character.isWhitespace(c) || c == '@') {
                    throw new ParseException("Bad character in SIP address part: " + part, i);
                }
            }
        }
    }
}
