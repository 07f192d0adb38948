// Stand-in for CallOpParam of the pjsua2 SIP library (org.pjsip.pjsua2): the stand-in has no
// call settings, so this carries nothing beyond its constructor.
package org.pjsip.pjsua2;

public class CallOpParam {

    public CallOpParam(boolean useDefaultCallSetting) {
    }
}
