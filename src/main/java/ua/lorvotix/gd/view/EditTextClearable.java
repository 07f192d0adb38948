package ua.lorvotix.gd.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An input field whose text can be cleared; OnCleared is told when that happens.
 */
public class EditTextClearable extends AppCompatEditText {

    public EditTextClearable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCleared {
        void onCleared();
    }
}
