/*
 * Builds and shows a dialog in which the user chooses whether to spend bonuses on a ticket.
 * onCreateDialog fills the view with the ticket cost, the available bonuses and a final cost that
 * starts at the full cost. The switch listener rewrites only the final-cost text, and the Done
 * button passes the switch state to the stored callback. The method returns nothing, so the caller
 * learns the choice only through that callback.
 */
package ua.lorvotix.gd.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.CurrencyTypes;
import ua.lorvotix.gd.view.OneDialogFragment;

public class BonusesDialogFragment extends OneDialogFragment {
    private TextView finalTicketCostTextView;
    private Switch useBonusesSwitch;
    /**
     * This is replaced on every onCreateDialog call. If it is null, pressing Done just closes the
     * dialog without reporting anything.
     */
    private OnUseBonusesDialogCallback onUseBonusesDialogCallback;

    public interface OnUseBonusesDialogCallback {
        void useBonuses(boolean b);
    }

    public void onCreateDialog(Context context, final float cost,
                               final float availableBonuses, final float bonuses,
                               OnUseBonusesDialogCallback callback) {
        onUseBonusesDialogCallback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null parent is used because the AlertDialog hosts this view through setView below.
        View dialogView = inflater.inflate(R.layout.dialog_use_bonuses, null);
        TextView ticketCostTextView = dialogView.findViewById(R.id.ticketCoastTextView);
        TextView availableBonusesTextView = dialogView.findViewById(R.id.availableBonusesTextView);
        finalTicketCostTextView = dialogView.findViewById(R.id.finalTicketCoastTextView);
        useBonusesSwitch = dialogView.findViewById(R.id.useBonusesSwitch);

        // Amounts are passed as the float's String.valueOf text, so 100f becomes "100.0", and they
        // are always formatted as UAH.
        ticketCostTextView.setText(CurrencyHelper.formatAmount(String.valueOf(cost), CurrencyTypes.UAH.getName(), false));
        // The int cast selects the plural form, so 2.7 picks the form for 2. The unrounded float
        // is still the format argument.
        availableBonusesTextView.setText(context.getResources().getQuantityString(R.plurals.bonuses, (int) availableBonuses, availableBonuses));
        // The final cost shows the full cost until the switch is toggled.
        finalTicketCostTextView.setText(CurrencyHelper.formatAmount(String.valueOf(cost), CurrencyTypes.UAH.getName(), false));

        useBonusesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Subtracts bonuses, not availableBonuses, e.g. cost 100 and bonuses 30 shows 70
                // when checked.
                finalTicketCostTextView.setText(CurrencyHelper.formatAmount(String.valueOf(isChecked ? cost - bonuses : cost), CurrencyTypes.UAH.getName(), false));
            }
        });
        builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The callback receives the switch state at the moment Done is pressed, not any
                // earlier toggles.
                if (onUseBonusesDialogCallback != null) {
                    onUseBonusesDialogCallback.useBonuses(useBonusesSwitch.isChecked());
                }
            }
        });
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog creates its buttons only once shown, so this must come after show().
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(ContextCompat.getColor(context, R.color.color_primary));

    }
}
