package ua.lorvotix.gd.view;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A dialog fragment that is shown only once at a time: showing it while a fragment with the same
 * tag is already there (a double tap) does nothing.
 */
public class OneDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }
}
