/*
 * Tints the indeterminate spinner with the app's primary colour as soon as the view is built, from
 * whichever constructor is used.
 */
package ua.lorvotix.gd.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import ua.lorvotix.gd.R;

public class TicketsProgressBar extends ProgressBar {

    public TicketsProgressBar(Context context) {
        super(context);
        initView();
    }

    public TicketsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TicketsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int color = ContextCompat.getColor(getContext(), R.color.color_primary);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the given one.
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
