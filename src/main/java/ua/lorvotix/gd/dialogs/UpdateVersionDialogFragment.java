/*
 * Shows a dialog with no title that cannot be cancelled, leaving the user two choices: update the
 * app through the Play Store or exit. Both buttons route to onClick, which dismisses the dialog
 * and finishes the hosting activity in either case. The update path first tries to open the store
 * page for this app's own package.
 */
package ua.lorvotix.gd.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import ua.lorvotix.gd.R;

public class UpdateVersionDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String NAME = "UpdateVersionDialogFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature has to be requested before the dialog's content is set, so the title is
        // removed here while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot dismiss the dialog, so only the two buttons
        // close it.
        setCancelable(false);
        View v = inflater.inflate(R.layout.dialog_update, null);
        v.findViewById(R.id.b_UpdateApp).setOnClickListener(this);
        v.findViewById(R.id.b_ExitApp).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.b_UpdateApp:
                // The market URI targets this app's package and is handled by a store app if one
                // is installed.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK together with CLEAR_TASK opens the store in a fresh task rather than on
                // top of this app's stack.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // A toast, since the activity finishes below and would take a snackbar with it.
                    Toast.makeText(getActivity(), "Couldn't launch Google Play", Toast.LENGTH_SHORT).show();
                }

                // This runs whether or not the store opened, so the app closes even when the
                // launch fails.
                dismiss();
                getActivity().finish();
                break;
            case R.id.b_ExitApp:
                dismiss();
                getActivity().finish();
                break;
        }
    }


}
