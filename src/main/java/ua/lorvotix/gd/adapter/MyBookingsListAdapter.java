/*
 * Lists the user's bookings, one row per Booking, showing the reservation number, a ticket summary
 * built by TextAppearanceHelper, a status label and the formatted total. Rows are recycled through
 * a ViewHolder stored as the view tag. getStatus and getStatusBackgroundColor both parse the
 * booking's status string as an integer and map the same set of codes, one to a label and the
 * other to a colour. That colour is shared by the status text and the row's left stroke. The list
 * starts empty and is replaced only through setBookingsList.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.railway.api.model.rail.Booking;

import java.util.ArrayList;
import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class MyBookingsListAdapter extends BaseAdapter {
    private Context context;
    private List<Booking> bookingsList;
    private LayoutInflater inflater;

    public MyBookingsListAdapter(Context context) {
        this.context = context;
        // Starts empty, so getCount returns 0 before any data arrives.
        bookingsList = new ArrayList<Booking>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored and the current list stays on screen, so this method cannot
     * clear the adapter.
     */
    public void setBookingsList(List<Booking> bookingsList) {
        if (bookingsList != null && bookingsList.size() > 0) {
            this.bookingsList = bookingsList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the list field itself rather than a copy, so changes made to it affect what is shown
     * after the next refresh.
     */
    public List<Booking> getBookingsList() {
        return bookingsList;
    }

    @Override
    public int getCount() {
        return bookingsList.size();
    }

    @Override
    public Object getItem(int i) {
        return bookingsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        ViewHolder holder;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.list_item_reservation, viewGroup, false);
            holder = new ViewHolder();
            holder.numberTextView = rowView.findViewById(R.id.numberTextView);
            holder.ticketDataTextView = rowView.findViewById(R.id.ticketDataTextView);
            holder.statusTextView = rowView.findViewById(R.id.statusTextView);
            holder.totalTextView = rowView.findViewById(R.id.totalTextView);
            holder.leftStroke = rowView.findViewById(R.id.leftStroke);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.position = position;

        holder.numberTextView.setText(context.getString(R.string.booking_num, bookingsList.get(position).getReservationId()));

        // The departure date, both passenger station names and the train number go to
        // TextAppearanceHelper, which builds the ticket line.
        CharSequence ticketData = TextAppearanceHelper.getTicketData(context, bookingsList.get(position).getDepartureDateCalendar(),
                bookingsList.get(position).getPassengerDepartureName(), bookingsList.get(position).getPassengerArrivalName(),
                bookingsList.get(position).getTrainNumber());

        holder.ticketDataTextView.setText(ticketData);

        holder.statusTextView.setText(getStatus(position));
        // The same status colour tints the label and the left stroke, so the two always match.
        holder.statusTextView.setTextColor(getStatusBackgroundColor(position));
        holder.leftStroke.setBackgroundColor(getStatusBackgroundColor(position));

        holder.totalTextView.setText(CurrencyHelper.formatAmount(bookingsList.get(position).getCost(), bookingsList.get(position).getCurrency(), false));

        return rowView;
    }

    /**
     * A status that is not an integer keeps the value -1 and falls through every check, so the raw
     * string is shown; a null status also fails to parse and yields null. Codes 0, 1, 3, 4, 7, 8
     * and 10 map to localised labels. Any other integer, such as 2, is also shown as received.
     */
    private String getStatus(int position) {
        String stringStatus = bookingsList.get(position).getStatus();
        int status = -1;
        try {
            status = Integer.valueOf(stringStatus);
        } catch (NumberFormatException e) {
        }

        if (status == 0)
            stringStatus = context.getResources().getString(R.string.status_type_zero);
        if (status == 1)
            stringStatus = context.getResources().getString(R.string.status_type_one);
        if (status == 3)
            stringStatus = context.getResources().getString(R.string.status_type_three);
        if (status == 4)
            stringStatus = context.getResources().getString(R.string.status_type_four);
        if (status == 7)
            stringStatus = context.getResources().getString(R.string.status_type_seven);
        if (status == 8)
            stringStatus = context.getResources().getString(R.string.status_type_eight);
        if (status == 10)
            stringStatus = context.getResources().getString(R.string.status_type_ten);
        return stringStatus;
    }

    /**
     * The default is color_primary_opacity80, which also covers statuses that are unparsable or
     * unmapped. Codes 1 and 8 use paid_color; 3, 4 and 7 use cancel; 0 and 10 set the default
     * again. For example, status "7" parses to 7 and gives the cancel colour.
     */
    private int getStatusBackgroundColor(int position) {
        String stringStatus = bookingsList.get(position).getStatus();
        int status = -1;
        int color = ContextCompat.getColor(context, R.color.color_primary_opacity80);

        try {
            status = Integer.valueOf(stringStatus);
        } catch (NumberFormatException e) {
        }

        if (status == 0)
            color = ContextCompat.getColor(context, R.color.color_primary_opacity80);
        if (status == 1)
            color = ContextCompat.getColor(context, R.color.paid_color);
        if (status == 3)
            color = ContextCompat.getColor(context, R.color.cancel);
        if (status == 4)
            color = ContextCompat.getColor(context, R.color.cancel);
        if (status == 7)
            color = ContextCompat.getColor(context, R.color.cancel);
        if (status == 8)
            color = ContextCompat.getColor(context, R.color.paid_color);
        if (status == 10)
            color = ContextCompat.getColor(context, R.color.color_primary_opacity80);

        return color;
    }

    private static class ViewHolder {
        public TextView numberTextView;
        public TextView ticketDataTextView;
        public TextView statusTextView;
        public TextView totalTextView;
        public ImageView leftStroke;
        public int position;
    }
}
