/*
 * Converts dp to pixels with the context's display density; for example 10 dp at density 2.0 gives
 * 20 px.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class GraphicsUtil {

    public static float getDPtoPX(Context context, float dp) {
        Resources resources = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics());
    }
}
