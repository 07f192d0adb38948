/*
 * Lists payment cards in reverse list order, so each adapter position p maps to index size - 1 - p
 * in cards. onBindViewHolder, the delete click and removeFromList all apply this mapping. A delete
 * tap goes from the row's button through ViewHolder.onClick and OnViewClicked to the adapter,
 * which records the position and hands the matching card to the OnDeleteCardListener. The recorded
 * position lets the caller remove that row afterwards through getDeletedPosition and
 * removeFromList.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.payment.Card;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class UserCardsAdapter extends RecyclerView.Adapter<UserCardsAdapter.ViewHolder> {

    private Context context;

    // Shown in reverse order: adapter position 0 is the last card in the list
    private List<Card> cards;
    private OnDeleteCardListener deleteCardListener;

    /**
     * Position of the most recent delete tap. It holds 0 before any tap and is overwritten by each
     * new tap.
     */
    private int deletedPosition;

    public UserCardsAdapter(Context context, List<Card> cards, OnDeleteCardListener deleteCardListener) {
        this.context = context;
        this.cards = cards;
        this.deleteCardListener = deleteCardListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_card, parent, false);
        return new ViewHolder(view, new ViewHolder.OnViewClicked() {
            @Override
            public void onDeleteCard(int position) {
                // With no listener, a delete tap does nothing and deletedPosition is left
                // unchanged.
                if(deleteCardListener != null) {
                    Card card = cards.get(cards.size() - 1 - position);
                    // Stored before the callback so the listener can read getDeletedPosition() and
                    // later pass it to removeFromList.
                    deletedPosition = position;
                    deleteCardListener.onDeleteCard(card);
                }
            }
        });
    }

    public int getDeletedPosition(){
        return this.deletedPosition;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example with 3 cards: position 0 shows index 2, and position 2 shows index 0.
        Card card = cards.get(cards.size() - 1 - position);

        holder.cardNumberTextView.setText(TextAppearanceHelper.getFormattedCardNumber(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }


    /**
     * Replaces the list reference rather than copying it, so later removeFromList calls change the
     * list passed in here.
     */
    public void updateData(List<Card> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * position is an adapter position: with 3 cards, removeFromList(0) removes index 2.
     * notifyItemRemoved then shifts the remaining rows instead of rebinding the whole list.
     */
    public void removeFromList(int position) {
        cards.remove(cards.size() - 1 - position);
        notifyItemRemoved(position);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnViewClicked onViewClicked;

        @Bind(R.id.cardNumberTextView)
        TextView cardNumberTextView;
        @Bind(R.id.deleteCardButton)
        Button deleteCardButton;

        /**
         * The click listener is set once per holder, so a recycled holder keeps the same path and
         * reads its position only at tap time.
         */
        public ViewHolder(View itemView, OnViewClicked onViewClicked) {
            super(itemView);
            this.onViewClicked = onViewClicked;
            ButterKnife.bind(this, itemView);
            deleteCardButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, which follows the row after earlier removals. A row
            // being removed, or waiting for the next layout, has none.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onViewClicked.onDeleteCard(getAdapterPosition());
        }

        public interface OnViewClicked {
            void onDeleteCard(int position);
        }
    }

    public interface OnDeleteCardListener {
        void onDeleteCard(Card card);
    }
}
