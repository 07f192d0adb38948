/*
 * Regrouping runs in two steps per edit: onTextChanged passes the new text to prepareText, which
 * stores the grouped text in editedText and the cursor target in newSelectionIndex.
 * afterTextChanged then writes editedText into the Editable and places the cursor through
 * setMySelection. Those fields carry state between the two callbacks, so the order matters.
 */
package ua.lorvotix.gd.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import ua.lorvotix.gd.utils.TextAppearanceHelper;

/**
 * Regroups its text into space-separated blocks of groupNumber characters after each edit and
 * moves the cursor to match.
 */
public class GroupedEditText extends ErrorEditText {

    /**
     * Must be at least 1, since groupChars divides the text length by it.
     */
    private int groupNumber = 4;
    /**
     * Cursor position computed by prepareText for the current edit; an edit that replaces as many
     * characters as it removes leaves the previous value in place.
     */
    private int newSelectionIndex;
    private CharSequence editedText;

    public GroupedEditText(Context context) {
        super(context);
        initView();
    }

    public GroupedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        addTextChangedListener(textWatcher);
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Arguments follow onTextChanged: count new characters at start in t replaced before old ones.
     * Typing 2 after 1 gives 12; its length minus start is 1, so the cursor goes to the end.
     */
    private void prepareText(CharSequence t, int start, int before, int count) {
        editedText = groupChars(t);
        if (count > before) {
            int textLength = editedText.length();
            if (isLastSpace(editedText)) {
                textLength--;
            }
            if (textLength - start == 1) {
                //если последний элемент - ввод в конец строки
                newSelectionIndex = editedText.length();
            } else {
                //если нет - то ввод в середине
                // The cursor goes after the characters that stand before the end of the insertion,
                // counted without spaces, and after the space that regrouping puts between each
                // group of them and the next.
                int charsBefore = t.subSequence(0, start + count).toString().replaceAll("\\s", "").length();
                // For example, with groupNumber 4, typing 9 at start 5 of 1234 5678 gives
                // charsBefore 5 (12349) and index 5 + 4/4 = 6, just after the 9 in 1234 9567 8.
                newSelectionIndex = charsBefore + Math.max(charsBefore - 1, 0) / groupNumber;
            }
        } else if (before > count) {
            int textLength = editedText.length();
            if ((start - textLength) == 0) {
                //если удаление в конце строки
                newSelectionIndex = editedText.length();
            } else {
                if (isLastSpace(editedText)) {
                    editedText = TextAppearanceHelper.removeLastChar(editedText.toString());
                    editedText = TextAppearanceHelper.removeLastChar(editedText.toString());
                    newSelectionIndex = editedText.length() - 2;
                } else {
                    //если нет - то удаление в середине
                    newSelectionIndex = start;
                }
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence t, int start, int before, int count) {
            prepareText(t, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is detached while clear and insert run, because both fire the watcher
            // again and would re-enter prepareText on partial text, overwriting editedText.
            removeTextChangedListener(textWatcher);
            s.clear();
            s.insert(0, editedText);
            addTextChangedListener(textWatcher);

            //set right selection
            setMySelection(newSelectionIndex);
        }
    };

    /**
     * Clamps the index to the current text length, because a deletion can leave newSelectionIndex
     * past the end.
     */
    private void setMySelection(int index) {
        if (index <= getText().length()) {
            setSelection(index);
        } else {
            setSelection(getText().length());
        }

        //remove error message
        setError(null);
    }

    /**
     * Strips all whitespace, then emits each full block, a space only when characters remain, and
     * the leftover after the last block; with groupNumber 4, 123456789 becomes 1234 5678 9. Text
     * shorter than one block comes back without spaces, and empty input is returned as given.
     */
    private CharSequence groupChars(CharSequence input) {
        if (input.length() != 0) {
            String textWithoutSpaces = input.toString().replaceAll("\\s", "");
            StringBuilder builder = new StringBuilder();
            int count = textWithoutSpaces.length() / groupNumber;
            CharSequence nGroup;
            for (int i = 1; i < count + 1; i++) {
                nGroup = getGroupN(textWithoutSpaces, i);
                builder.append(nGroup);
                if ((textWithoutSpaces.length() - nGroup.length() * i) > 0) {
                    builder.append(' ');
                }
                if (i == count) {
                    CharSequence rest = getRest(textWithoutSpaces, i);
                    builder.append(rest);
                }
            }
            if (builder.length() != 0) {
                input = builder;
            } else {
                input = textWithoutSpaces;
            }
        }
        return input;
    }

    private CharSequence getRest(CharSequence charSequence, int indexPart) {
        String inputString = charSequence.toString();
        return inputString.substring(indexPart * groupNumber, charSequence.length());
    }

    private boolean isLastSpace(CharSequence sequence) {
        boolean isLastSpace = false;
        if (sequence.length() != 0) {
            isLastSpace = sequence.charAt(sequence.length()-1)==' ';
        }
        return isLastSpace;
    }

    /**
     * Block indexPart counted from 1, so block 2 with groupNumber 4 is characters 4 to 7.
     */
    private CharSequence getGroupN(CharSequence inputText, int indexPart) {
        String inputString = inputText.toString();
        return inputString.substring((indexPart - 1)*groupNumber, (indexPart*groupNumber));
    }
}
