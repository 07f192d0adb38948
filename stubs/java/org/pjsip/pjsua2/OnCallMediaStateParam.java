// Stand-in for OnCallMediaStateParam of the pjsua2 SIP library (org.pjsip.pjsua2): carries nothing.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
