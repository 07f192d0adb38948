package com.lorvotix.views.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A segmented control: a RadioGroup whose buttons sit side by side unless the layout sets
 * android:orientation itself.
 */
public class SegmentedGroup extends RadioGroup {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            setOrientation(HORIZONTAL);
        }
    }
}
