/*
 * Shows one seat class of a train as a horizontal row: the class name, the price or a progress bar
 * while the price is unknown, and the seat count. The row inflates its layout into itself, binds
 * the child views and fills them from a SeatsClass. Clicks go to an optional Callback with the
 * class and the position the row was built with.
 */
package ua.lorvotix.gd.recommandation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorvotix.railway.api.model.rail.train.SeatsClass;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.utils.CurrencyHelper;
import ua.lorvotix.gd.utils.CurrencyTypes;
import ua.lorvotix.gd.utils.TextAppearanceHelper;

public class ClassLinearLayout extends LinearLayout implements View.OnClickListener {
    @Bind(R.id.typeTextView) TextView typeTextView;
    @Bind(R.id.priceTextView) TextView priceTextView;
    @Bind(R.id.availableCount) TextView availableCountTextView;
    @Bind(R.id.priceProgressBar) ProgressBar priceProgressBar;
    private int seatClassPosition;
    private SeatsClass seatsClass;
    private Callback callback;

    public ClassLinearLayout(Context context, SeatsClass seatsClass, int seatClassPosition) {
        super(context);
        init(seatsClass, seatClassPosition);
    }

    private void init(SeatsClass seatsClass, int seatClassPosition) {
        this.seatClassPosition = seatClassPosition;

        // Passing this as root attaches the inflated children directly to this layout, and binding
        // must come before updateSeatsClass writes to those views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.train_class_item, this);
        ButterKnife.bind(this, view);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);

        updateSeatsClass(seatsClass);
        setOnClickListener(this);
    }

    public void updateSeatsClass(SeatsClass seatsClass) {
        this.seatsClass = seatsClass;

        typeTextView.setText(TextAppearanceHelper.getClassName(getContext(), seatsClass));

        // A null cost means the price is not known yet, so the spinner stands in for it and any
        // earlier price text is cleared.
        if (seatsClass.getCost() != null) {
            priceProgressBar.setVisibility(GONE);
            priceTextView.setText(CurrencyHelper.formatAmount(seatsClass.getCost(), CurrencyTypes.UAH.getName(), false));
        } else {
            priceProgressBar.setVisibility(VISIBLE);
            priceTextView.setText("");
        }

        // The seat total is both the plural selector and the format argument, so 3 seats picks the
        // plural form for 3 and shows 3.
        availableCountTextView.setText(getContext().getResources().getQuantityString(R.plurals.places,
            seatsClass.getSeats().getAll(), seatsClass.getSeats().getAll()));
    }

    //region callback
    @Override public void onClick(View view) {
        // Clicks made before setCallback, or after it is given null, do nothing.
        if (callback != null) callback.seatClassSelected(seatsClass, seatClassPosition);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void seatClassSelected(SeatsClass seatsClass, int position);
    }
    //endregion
}
