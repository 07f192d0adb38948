/*
 * Regroups a card field's text in afterTextChanged: it strips whitespace, inserts a space every
 * four characters, cuts the result to maxLength and writes it back, putting the cursor behind the
 * same digit. beforeTextChanged records whether the edit adds characters, so the full callback
 * fires only on growing edits and not on deletions. The selfChange flag keeps the watcher from
 * handling its own rewrite.
 */
package ua.lorvotix.gd.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps card digits in groups of four separated by spaces ("1234 5678 9012 3456"), cuts the text
 * at maxLength and calls OnEditTextFull when typing fills it.
 */
public class CardTextWatcher implements TextWatcher {

    private static final int GROUP_SIZE = 4;

    private OnEditTextFull onEditTextFull;
    private int maxLength;
    /**
     * True only while this watcher rewrites the text, so the callbacks caused by that rewrite
     * return early and leave growing as the user's edit set it.
     */
    private boolean selfChange = false;
    private boolean growing = false;

    public interface OnEditTextFull {
        void fullEditText();
    }

    public CardTextWatcher(EditText editText, OnEditTextFull onEditTextFull, int maxLength) {
        this.onEditTextFull = onEditTextFull;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!selfChange) {
            // Typing one character gives count 0 and after 1, so true; a backspace gives false,
            // and so does replacing a selection with text of the same length.
            growing = after > count;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) return;

        // Digits before the cursor, so the cursor stays behind the same digit after regrouping.
        int cursor = Selection.getSelectionEnd(s);
        int digitsBeforeCursor = 0;
        for (int i = 0; i < cursor && i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) digitsBeforeCursor++;
        }

        String digits = s.toString().replaceAll("\\s", "");
        StringBuilder grouped = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before characters 4, 8 and 12, counting from 0.
            if (i > 0 && i % GROUP_SIZE == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
            // Typing 5 after "1234" gives "12345" with 5 characters before the cursor; the loop
            // builds "1234 5", and newCursor ends at 6, behind the 5.
            if (i < digitsBeforeCursor) newCursor = grouped.length();
        }
        if (grouped.length() > maxLength) {
            grouped.setLength(maxLength);
        }

        // Text already in grouped form is left as it is, together with the cursor the user placed.
        if (!grouped.toString().contentEquals(s)) {
            selfChange = true;
            s.replace(0, s.length(), grouped);
            selfChange = false;
            // The cut at maxLength can leave the text shorter than newCursor.
            Selection.setSelection(s, Math.min(newCursor, s.length()));
        }

        // Fires on every growing edit that ends at exactly maxLength characters.
        if (growing && s.length() == maxLength && onEditTextFull != null) {
            onEditTextFull.fullEditText();
        }
    }
}
