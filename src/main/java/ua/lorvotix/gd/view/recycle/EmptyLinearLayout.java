/*
 * A full-screen, vertically stacked, centred placeholder panel for empty lists. It starts hidden,
 * inflates an icon-and-message layout into itself, binds the two child views, and fills the
 * message from the first attribute of the empty_attributes styleable. The icon stays blank until a
 * caller passes a vector drawable id to setIcon.
 */
package ua.lorvotix.gd.view.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.lorvotix.gd.R;

public class EmptyLinearLayout extends LinearLayout {

    @Bind(R.id.emptyIconImageView)
    ImageView emptyIconImageView;
    @Bind(R.id.emptyMessageTextView)
    TextView emptyMessageTextView;

    /**
     * This constructor takes the XML attributes and passes a default style attribute of 0; both
     * constructors run the same setup.
     */
    public EmptyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context, attrs);
    }
    public EmptyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) context.getResources().getDimension(R.dimen.activity_vertical_margin);
        setPadding(padding, padding, padding, padding);
        setVisibility(View.GONE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.empty_list_item, this);
        // Binding has to follow inflation, because setIcon and setMessage below use the bound
        // fields.
        ButterKnife.bind(this, rootView);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.empty_attributes, 0, 0);
        try {
            // no icon is shown by default
            int icon = -1;
            setIcon(icon);
            // Index 0 is the first attribute declared in the styleable. An absent attribute yields
            // null, which leaves the text empty.
            String message = ta.getString(0);
            setMessage(message);
        } finally {
            ta.recycle();
        }
    }

    public void setIcon(int vectorResourceId) {
        // -1 means no icon, so the call from initViews changes nothing. Any other id is loaded as
        // a vector drawable and drawn at about half opacity (127 of 255).
        if (vectorResourceId != -1) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), vectorResourceId, null);
            emptyIconImageView.setImageDrawable(drawable);
            emptyIconImageView.setImageAlpha(127);
        }
    }

    private void setMessage(String message) {
        emptyMessageTextView.setText(message);
    }
}
