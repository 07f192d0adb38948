/*
 * A spinner adapter over a card list the caller owns. The closed spinner and its drop-down rows
 * are both single TextViews filled by getTextView, which labels the new-card row from a string
 * resource and each saved card through TextAppearanceHelper.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.railway.api.model.payment.Card;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

/**
 * Saved cards for the payment spinner. Position 0 is the "new card" entry (its item is null), and
 * the saved cards follow from position 1.
 */
public class CardsSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<Card> cards;

    public CardsSpinnerAdapter(Context context, List<Card> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // One more than the list, for the new-card row, so an empty list still gives a count of 1.
        return cards.size() + 1;
    }

    @Override
    public Card getItem(int position) {
        // Shifts positions by one: position 2 returns cards.get(1).
        return position == 0 ? null : cards.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getTextView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getTextView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View getTextView(int position, View convertView, ViewGroup parent, int layout) {
        // Reuses the recycled view when one is given; both platform layouts used here have a
        // TextView as root, so the cast holds.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        Card card = getItem(position);
        textView.setText(card == null ? context.getString(R.string.spinner_new_card)
                : TextAppearanceHelper.getFormattedCardNumber(card));
        return textView;
    }
}
