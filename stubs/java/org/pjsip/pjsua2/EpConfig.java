// Stand-in for EpConfig of the pjsua2 SIP library (org.pjsip.pjsua2): the stand-in Endpoint has
// no settings, so this holds none.
package org.pjsip.pjsua2;

public class EpConfig {
}
