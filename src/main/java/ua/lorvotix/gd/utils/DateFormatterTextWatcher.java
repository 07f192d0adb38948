package ua.lorvotix.gd.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card expiry date as MM/YY while it is typed: the slash follows the two month digits,
 * and a deletion of the slash also drops it from the text. Calls OnEditTextFull when typing fills
 * maxLength characters.
 */
public class DateFormatterTextWatcher implements TextWatcher {

    private CardTextWatcher.OnEditTextFull onEditTextFull;
    private int maxLength;
    private boolean selfChange = false;
    private boolean growing = false;

    public DateFormatterTextWatcher(EditText editText, CardTextWatcher.OnEditTextFull onEditTextFull, int maxLength) {
        this.onEditTextFull = onEditTextFull;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!selfChange) {
            growing = after > count;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) return;

        String digits = s.toString().replaceAll("\\D", "");
        // MM/YY holds one character less of digits than of text.
        if (digits.length() > maxLength - 1) {
            digits = digits.substring(0, maxLength - 1);
        }
        StringBuilder formatted = new StringBuilder(digits);
        if (digits.length() > 2 || (digits.length() == 2 && growing)) {
            formatted.insert(2, '/');
        }

        if (!formatted.toString().contentEquals(s)) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
            Selection.setSelection(s, s.length());
        }

        if (growing && s.length() == maxLength && onEditTextFull != null) {
            onEditTextFull.fullEditText();
        }
    }
}
