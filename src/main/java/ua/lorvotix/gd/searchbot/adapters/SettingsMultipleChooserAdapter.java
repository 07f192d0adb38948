/*
 * Shows the variants as a RecyclerView list of check rows and keeps which rows are checked in a
 * boolean array parallel to the variants. The constructor marks the starting positions. A tap on a
 * row flips its flag and redraws only that row, and onBindViewHolder paints each row from its
 * flag. getSelectedPositions turns the flags back into position numbers.
 */
package ua.lorvotix.gd.searchbot.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

/**
 * Choice list where any rows can be checked; a tap toggles a row. The checked positions are read
 * with getSelectedPositions.
 */
public class SettingsMultipleChooserAdapter extends RecyclerView.Adapter<SettingsMultipleChooserAdapter.ViewHolder> {

    private Context context;
    private String[] variants;
    /**
     * One flag per variant, always the same length as variants and indexed by adapter position.
     */
    private boolean[] selected;

    public SettingsMultipleChooserAdapter(Context context, String[] variants, int[] selectedPositions) {
        this.context = context;
        this.variants = variants;
        this.selected = new boolean[variants.length];
        // A null array leaves every row unchecked.
        if (selectedPositions != null) {
            for (int position : selectedPositions) {
                // Out-of-range positions are skipped, and a repeated position just sets the same
                // flag again; with 3 variants, {2, 5, 2} checks only row 2.
                if (position >= 0 && position < variants.length) {
                    selected[position] = true;
                }
            }
        }
    }

    /**
     * The checked positions in ascending order; empty when none is checked.
     */
    public int[] getSelectedPositions() {
        // Counts first so the result array has exactly the right size; flags {true, false, true}
        // give a count of 2 and then {0, 2}.
        int count = 0;
        for (boolean isSelected : selected) {
            if (isSelected) count++;
        }
        int[] positions = new int[count];
        int index = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) positions[index++] = i;
        }
        return positions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.checkedTextView.setText(variants[position]);
        holder.checkedTextView.setChecked(selected[position]);
    }

    @Override
    public int getItemCount() {
        return variants.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckedTextView checkedTextView;

        ViewHolder(View itemView) {
            super(itemView);
            // The platform multiple-choice row inflated in onCreateViewHolder holds its
            // CheckedTextView under text1.
            checkedTextView = itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // While the holder's position is pending or it has been removed, the index is
            // NO_POSITION, and using it would index the array out of range.
            if (position == RecyclerView.NO_POSITION) return;
            selected[position] = !selected[position];
            // Only this row needs redrawing, because flipping one flag never changes another row.
            notifyItemChanged(position);
        }
    }
}
