package ua.lorvotix.gd.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import ua.lorvotix.gd.R;

/**
 * Indeterminate "loading" dialog. One instance is kept by the activity and shown and hidden again
 * and again.
 */
public class DialogProgressFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.dlg_loading));
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The same instance is reused, and adding it a second time would throw.
        if (!isAdded()) {
            super.show(manager, tag);
        }
    }
}
