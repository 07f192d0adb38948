/*
 * Shows one booking as a list with one row per seat. The constructor splits the booking's
 * comma-separated seat string, and getItemCount returns the number of pieces. Each row repeats the
 * same train, car, date and travel-time text, and only the seat comes from its position.
 * updateData swaps in a new booking and splits its seats again before refreshing the whole list.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.utils.DateHelper;
import com.lorvotix.railway.api.model.rail.Booking;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class TicketsDetailAdapter extends RecyclerView.Adapter<TicketsDetailAdapter.ViewHolder> {

    private Context context;

    private Booking booking;
    private String[] seats;
    private String ticketNumber;

    public TicketsDetailAdapter(Context context, Booking booking) {
        this.context = context;
        this.booking = booking;

        // A null seat string gives an empty array, so the list shows no rows; "3,4" gives two rows
        // with seats "3" and "4". Pieces are not trimmed, so "3, 4" yields " 4" for the second
        // row.
        seats = booking.getSeats() != null ? booking.getSeats().split(",") : new String[]{};
        ticketNumber = booking.getBookingId();
        // A booking id that is null, or the literal text null in any letter case, is replaced by
        // the no_ticket_number string.
        if(ticketNumber == null || ticketNumber.equalsIgnoreCase("null"))
            ticketNumber = context.getString(R.string.no_ticket_number);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_tickets_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.trainFullNameTextView.setText(String.format("%s %s - %s",
                booking.getTrainNumber(),
                TextAppearanceHelper.properCase(booking.getPassengerDepartureName()),
                TextAppearanceHelper.properCase(booking.getPassengerArrivalName())));

        // position indexes seats directly, which stays in range because getItemCount returns
        // seats.length.
        holder.carTypeAndPlaceTextView.setText(context.getString(R.string.car_type_place, booking.getCarNumber(),
                TextAppearanceHelper.getClassName(context, booking.getCarType()), seats[position]));

        // Entries 0 and 1 of each returned array are later joined around the localized R.string.at
        // text.
        String[] depDate = DateHelper.getFormattedDate(booking.getDepartureDateCalendar().getTime());
        String[] arrDate = DateHelper.getFormattedDate(booking.getArrivalDateCalendar().getTime());

        holder.departureDateTextView.setText(String.format("%s %s %s", depDate[0], context.getString(R.string.at), depDate[1]));
        holder.arrivalDateTextView.setText(String.format("%s %s %s", arrDate[0], context.getString(R.string.at), arrDate[1]));
        holder.timeInTrainTextView.setText(TextAppearanceHelper.getTripTime(context, Integer.valueOf(booking.getTravelTime())));
    }

    @Override
    public int getItemCount() {
        return seats.length;
    }

    /**
     * Rebuilds seats with the same null rule as the constructor. ticketNumber is not recomputed
     * and keeps the value derived from the first booking.
     */
    public void updateData(Booking booking) {
        this.booking = booking;
        seats = booking.getSeats() != null ? booking.getSeats().split(",") : new String[]{};

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.trainFullNameTextView)
        TextView trainFullNameTextView;
        @Bind(R.id.carTypeAndPlaceTextView)
        TextView carTypeAndPlaceTextView;
        @Bind(R.id.departureDateTextView)
        TextView departureDateTextView;
        @Bind(R.id.arrivalDateTextView)
        TextView arrivalDateTextView;
        @Bind(R.id.timeInTrainTextView)
        TextView timeInTrainTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
