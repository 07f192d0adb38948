package ua.lorvotix.gd.view;

/**
 * Holds OnCleared, told when a search field's text is cleared.
 */
public class EditTextClearable {

    public interface OnCleared {
        void onCleared();
    }
}
