/*
 * A spinner adapter over a passenger list the caller owns, showing each passenger as first and
 * last name joined by a space. Drop-down rows get their own click listener, which reports the
 * tapped passenger to the callback set through setItemClick; while no callback is set, a tap does
 * nothing.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

/**
 * Saved passengers in a spinner's drop-down. A tap on a drop-down row goes to the ClickCallback,
 * even when it is the passenger already selected.
 */
public class PassengerSpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<Passenger> passengers;
    /**
     * Null until setItemClick is called. The listener reads this field at tap time, so a callback
     * set after the rows are drawn still receives taps.
     */
    private ClickCallback clickCallback;

    public interface ClickCallback {
        void clickPassenger(Passenger passenger);
    }

    public PassengerSpinnerAdapter(Context context, List<Passenger> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    public void setItemClick(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Passenger getItem(int position) {
        return passengers.get(position);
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
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // A recycled row gets a new listener every time it is bound, replacing the old one, so the
        // position it holds matches the row's current text.
        View view = getTextView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    // Looks the passenger up at tap time, from the list as it is then.
                    clickCallback.clickPassenger(passengers.get(position));
                }
            }
        });
        return view;
    }

    private View getTextView(int position, View convertView, ViewGroup parent, int layout) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        Passenger passenger = passengers.get(position);
        // A null name part shows as the text "null", following Java string concatenation.
        textView.setText(passenger.getFirstName() + " " + passenger.getLastName());
        return textView;
    }
}
