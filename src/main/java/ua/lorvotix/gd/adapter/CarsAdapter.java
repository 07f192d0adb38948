/*
 * Shows one selectable tile per CarInfo, with the car number and its total seat count, and keeps a
 * single car selected. Selection lives in two fields: currentPosition, which is used when binding,
 * and currentClickedView, which is the view styled directly on click. A click restyles the old
 * view as unselected, records the new view and position, styles that view as selected and passes
 * the clicked CarInfo to the OnCarClicked listener.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.rail.train.CarInfo;

import ua.lorvotix.gd.R;

public class CarsAdapter extends RecyclerView.Adapter<CarsAdapter.ViewHolder> {
    private Context context;
    private CarInfo[] carInfo;
    private OnCarClicked onCarClicked;
    /**
     * Defaults to 0, so the first car binds as selected until the user picks another.
     */
    private int currentPosition;
    /**
     * Seeded with the first item view a holder is created for, so the first click has a view to
     * restyle as unselected.
     */
    private View currentClickedView;

    public CarsAdapter(Context context, CarInfo[] carInfo, OnCarClicked onCarClicked) {
        this.context = context;
        this.carInfo = carInfo;
        this.onCarClicked = onCarClicked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_car, parent, false);

        // Each holder gets its own callback, but all of them share the adapter's selection fields.
        return new ViewHolder(view, new OnCarClick() {
            @Override
            public void onCarClick(View view, int position) {
                // The previous view is restyled before it is replaced, so only one tile looks
                // selected at a time.
                if (currentClickedView != null) {
                    setCarState(false);
                }

                currentClickedView = view;
                currentPosition = position;
                setCarState(true);

                if (onCarClicked != null) {
                    onCarClicked.onCarClicked(carInfo[position]);
                }
            }
        });
    }

    /**
     * Applies the selected (true) or unselected (false) styling to currentClickedView, using the
     * same colours and backgrounds that onBindViewHolder picks, so both paths agree. It must not
     * be called while currentClickedView is null.
     */
    private void setCarState(boolean carState) {
        ((TextView) currentClickedView.findViewById(R.id.availableSeatsTextView))
                .setTextColor(ContextCompat.getColor(context, carState ? R.color.color_white_tr60 : R.color.color_primary_tr60));

        ((TextView) currentClickedView.findViewById(R.id.carNumberTextView))
                .setTextColor(ContextCompat.getColor(context, carState ? R.color.white : R.color.color_primary));

        currentClickedView.findViewById(R.id.carLinearLayout)
                .setBackgroundResource(carState ? R.drawable.background_car_choosed : R.drawable.background_car);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.carNumberTextView.setText(carInfo[position].getNumber());
        // Colours are set on every bind because holders are recycled; without this, a reused tile
        // could keep the selected look of another position.
        holder.carNumberTextView.setTextColor(ContextCompat.getColor(context, currentPosition == position ? R.color.white : R.color.color_primary));
        // The seat count picks the plural form and is also the format argument, so the text agrees
        // in number with the count for the current locale.
        holder.availableSeatsTextView.setText(context.getResources().getQuantityString(R.plurals.places, carInfo[position].getSeats().getAll(),
                carInfo[position].getSeats().getAll()));
        holder.availableSeatsTextView
                .setTextColor(ContextCompat.getColor(context, currentPosition == position ? R.color.color_white_tr60 : R.color.color_primary_tr60));
        holder.carLinearLayout.setBackgroundResource(currentPosition == position ? R.drawable.background_car_choosed : R.drawable.background_car);
    }

    @Override
    public int getItemCount() {
        return carInfo.length;
    }

    public interface OnCarClicked {
        void onCarClicked(CarInfo carInfo);
    }

    public interface OnCarClick {
        void onCarClick(View view, int position);
    }

    /**
     * Non-static, so the constructor can seed the adapter's currentClickedView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.carNumberTextView) TextView carNumberTextView;
        @Bind(R.id.availableSeatsTextView) TextView availableSeatsTextView;
        @Bind(R.id.carLinearLayout) LinearLayout carLinearLayout;

        private OnCarClick onViewClicked;

        public ViewHolder(View itemView, OnCarClick onViewClicked) {
            super(itemView);
            this.onViewClicked = onViewClicked;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            if (currentClickedView == null) {
                currentClickedView = itemView;
            }
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's adapter position at click time, which the callback uses as the
            // index into carInfo.
            onViewClicked.onCarClick(view, getAdapterPosition());
        }
    }
}
