/*
 * A sign-out confirmation built afresh in onCreateDialog from string resources. The answer goes to
 * the host activity through a callback interface, looked up when the button is clicked, not
 * through a listener field stored on the dialog.
 */
package ua.lorvotix.gd.main.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import ua.lorvotix.gd.R;

/**
 * Asks whether to sign out. Confirming calls onSignOutClicked on the host activity, which must
 * implement OnSignOutDialogCallback; cancelling only closes the dialog.
 */
public class SignOutDialogFragment extends DialogFragment {

    /**
     * The dialog keeps no reference to its host, so after the activity is recreated the new
     * activity receives the call.
     */
    public interface OnSignOutDialogCallback {
        void onSignOutClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sign_out_question)
                .setPositiveButton(R.string.sign_out, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A host that lacks the interface gets no call and no ClassCastException;
                        // the dialog just closes.
                        if (getActivity() instanceof OnSignOutDialogCallback) {
                            ((OnSignOutDialogCallback) getActivity()).onSignOutClicked();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
