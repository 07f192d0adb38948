package org.pjsip.pjsua2.app;

/**
 * A watched SIP contact, as MyAppObserver names it; the app watches none.
 */
public class MyBuddy {
}
