package ua.lorvotix.gd.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.AdapterView;

/**
 * A Spinner that can also report choosing the item that is already selected, which a plain Spinner
 * keeps quiet about.
 */
public class CardSpinner extends AppCompatSpinner {

    private OnItemSelectedListener evenIfUnchangedListener;

    public CardSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener hears every selection, a repeated one included.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        evenIfUnchangedListener = listener;
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        // An unchanged selection is not reported by the Spinner itself.
        if (sameSelected && evenIfUnchangedListener != null) {
            evenIfUnchangedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
