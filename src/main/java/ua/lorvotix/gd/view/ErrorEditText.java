package ua.lorvotix.gd.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Base of the app's formatted input fields; shows input errors with the standard EditText error
 * (setError).
 */
public class ErrorEditText extends AppCompatEditText {

    public ErrorEditText(Context context) {
        super(context);
    }

    public ErrorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
