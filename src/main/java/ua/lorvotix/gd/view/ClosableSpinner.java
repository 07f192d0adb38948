package ua.lorvotix.gd.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * A Spinner whose open drop-down can be closed from outside: onDetachedFromWindow, which dismisses
 * the popup, is public here. Used when the drop-down rows handle their own clicks.
 */
public class ClosableSpinner extends AppCompatSpinner {

    public ClosableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
