/*
 * Shows each passenger as a card with first and last name and reports taps as the tapped
 * Passenger. The holder only knows its adapter position. The adapter turns that position into a
 * passenger from its current list, so taps resolve against whatever list setPassengers last
 * installed.
 */
package ua.lorvotix.gd.passenger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.List;

import ua.lorvotix.gd.R;

public class PassengerRecyclerViewAdapter extends RecyclerView.Adapter<PassengerRecyclerViewAdapter.ViewHolder> {

    public interface OnPassengerClicked {
        void onPassengerClicked(Passenger passenger);
    }

    private Context context;
    private List<Passenger> passengers;
    private OnPassengerClicked onPassengerClicked;

    public PassengerRecyclerViewAdapter(Context context, List<Passenger> passengers, OnPassengerClicked onPassengerClicked) {
        this.context = context;
        this.passengers = passengers;
        this.onPassengerClicked = onPassengerClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false gives the card the parent's layout
        // params, while the RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_passenger_list, parent, false);

        // The passenger is looked up at click time rather than bind time, so a recycled holder
        // always reports the row it currently shows.
        return new ViewHolder(view, new ViewHolder.OnViewClicked() {
            @Override
            public void onPassengerClicked(int position) {
                // With no click listener, taps are ignored.
                if(onPassengerClicked != null) {
                    Passenger passenger = passengers.get(position);
                    onPassengerClicked.onPassengerClicked(passenger);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Passenger passenger = passengers.get(position);
        // The first and last name are joined with a single space.
        holder.nameTextView.setText(passenger.getFirstName() + " " + passenger.getLastName());
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    /**
     * Replaces the list reference and redraws all rows. There is no per-item change notice, so
     * rows do not animate.
     */
    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public interface OnViewClicked {
            void onPassengerClicked(int position);
        }

        @Bind(R.id.nameTextView)
        TextView nameTextView;

        private OnViewClicked onViewClicked;

        public ViewHolder(View itemView, OnViewClicked onViewClicked) {
            super(itemView);
            this.onViewClicked = onViewClicked;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or a data
            // change is waiting for layout. Skipping that case keeps the adapter from calling get
            // with -1.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) onViewClicked.onPassengerClicked(position);
        }
    }
}
