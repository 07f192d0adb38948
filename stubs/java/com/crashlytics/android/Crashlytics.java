// Stand-in for com.crashlytics.android.Crashlytics (Fabric crash reporting kit): a kit that
// Fabric.with accepts; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
