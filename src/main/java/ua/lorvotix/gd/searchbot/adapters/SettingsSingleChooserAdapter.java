/*
 * Shows the variants as single-choice rows, and selectedPosition is the one index drawn checked. A
 * tap stores the new index, redraws every row so the old check clears, then hands the position to
 * the OnChooseItem callback. A starting selectedPosition outside 0 to length - 1 leaves every row
 * unchecked, since no position equals it.
 */
package ua.lorvotix.gd.searchbot.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import ua.lorvotix.gd.searchbot.fragments.ChooserFragment;

/**
 * Choice list with one checked row. A tap checks the row and reports its position at once.
 */
public class SettingsSingleChooserAdapter extends RecyclerView.Adapter<SettingsSingleChooserAdapter.ViewHolder> {

    private Context context;
    private String[] variants;
    /**
     * Not range-checked; onBindViewHolder only compares positions against it.
     */
    private int selectedPosition;
    private ChooserFragment.OnChooseItem onChooseItem;

    public SettingsSingleChooserAdapter(Context context, String[] variants, int selectedPosition,
                                        ChooserFragment.OnChooseItem onChooseItem) {
        this.context = context;
        this.variants = variants;
        this.selectedPosition = selectedPosition;
        this.onChooseItem = onChooseItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.checkedTextView.setText(variants[position]);
        holder.checkedTextView.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return variants.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CheckedTextView checkedTextView;

        ViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The old index is overwritten here, so it can no longer be redrawn by itself.
            selectedPosition = position;
            // Redrawing a single row would leave the previously checked row still showing its
            // check.
            notifyDataSetChanged();
            // Without a callback the tap still moves the check, but nobody is told.
            if (onChooseItem != null) {
                onChooseItem.choosePosition(position);
            }
        }
    }
}
