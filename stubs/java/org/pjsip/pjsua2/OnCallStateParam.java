// Stand-in for OnCallStateParam of the pjsua2 SIP library (org.pjsip.pjsua2): carries nothing;
// the new state is read through Call.getInfo().
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
