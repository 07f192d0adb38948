/*
 * Hides the soft keyboard for the Activity that a context belongs to, first unwrapping the context
 * down to that Activity. A context with no Activity behind it leaves the keyboard untouched.
 */
package ua.lorvotix.gd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    public static void hideKeyboard(Context context) {

        Activity activity = getActivityFromContext(context);
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while the input method accepts text and a focused view with
            // a window token exists; otherwise the call is skipped.
            if (imm.isAcceptingText() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Recursively peels ContextWrapper layers through getBaseContext until an Activity appears. A
     * null context, or one that is neither a wrapper nor an Activity, ends the search with null.
     */
    private static Activity getActivityFromContext(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

}
