/*
 * Adapts a list of PdfExtra items to rows showing a booking number and, when available, a train
 * line built from the date, stations and train number. Each holder reports taps by adapter
 * position. The adapter turns that position into the PdfExtra at that index and hands it to the
 * Callback.
 */
package ua.lorvotix.gd.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.gd.logic.domain.repo.extras.PdfExtra;

import java.util.List;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class BookingsOfflineAdapter extends RecyclerView.Adapter<BookingsOfflineAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as given, not copied; every row reads from it, so changes to the list need a fresh
     * adapter or a notify call.
     */
    private List<PdfExtra> extraList;
    private Callback callback;

    public interface Callback {
        void pdfExtraClicked(final PdfExtra pdfExtra);
    }

    public BookingsOfflineAdapter(Context context, List<PdfExtra> extraList, Callback callback) {
        this.context = context;
        this.extraList = extraList;
        this.callback = callback;
    }

    @Override
    public BookingsOfflineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pdf_extras_list, parent, false);
        // The click listener looks up the item when tapped, not when created, so a reused holder
        // reports whatever item now sits at its position.
        return new BookingsOfflineAdapter.ViewHolder(v,
                new BookingsOfflineAdapter.ViewHolder.OnViewClicked() {
                    @Override
                    public void onItemClicked(int position) {
                        // A null callback makes taps do nothing.
                        if (callback != null) {
                            PdfExtra pdfExtra = extraList.get(position);
                            callback.pdfExtraClicked(pdfExtra);
                        }
                    }
                });
    }

    @Override
    public void onBindViewHolder(BookingsOfflineAdapter.ViewHolder holder, int position) {
        PdfExtra pdfExtra = extraList.get(position);

        // The booking id is formatted into the booking_num string resource.
        String reservationNumber = context.getString(R.string.booking_num, pdfExtra.getBookingId());
        holder.idTextView.setText(reservationNumber);

        CharSequence date = TextAppearanceHelper.getTicketData(context, pdfExtra.getDepartureDateCalendar(), pdfExtra.getStationDep(),
                pdfExtra.getStationArr(), pdfExtra.getTrainNumber());
        // The train line is hidden when the helper returns null or empty text, and shown again for
        // a row reused for an item that has one.
        if (TextUtils.isEmpty(date))
            holder.trainNumberTextView.setVisibility(View.GONE);
        else {
            holder.trainNumberTextView.setVisibility(View.VISIBLE);
            holder.trainNumberTextView.setText(date);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return extraList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.idTextView)
        TextView idTextView;
        @Bind(R.id.trainNumberTextView)
        TextView trainNumberTextView;
        /**
         * Set once in the constructor and not null-checked in onClick, so the adapter must always
         * supply one.
         */
        private OnViewClicked onViewClicked;

        public ViewHolder(View view, OnViewClicked onViewClicked) {
            super(view);
            this.onViewClicked = onViewClicked;
            // Bind before the listener is set so both text fields are ready for onBindViewHolder.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's current position to the adapter-supplied listener.
            onViewClicked.onItemClicked(getPosition());
        }

        public interface OnViewClicked {
            void onItemClicked(int position);
        }
    }
}
