/*
 * Arranges each coupe's seats in a two-by-two compartment. The compartment is inflated fresh in
 * onStartCoupe, which CarLayout.drawSeats calls before that coupe's seats, and it is appended to
 * the car container after the fourth seat.
 */
package ua.lorvotix.gd.cartcar.carlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.cartcar.carclass.Car;

public class SecondCarLayout extends CarLayout {
    private Context context;
    private ViewGroup carContainerLinearLayout;
    private FrameLayout col1_row1_111, col1_row2_111;
    private FrameLayout col2_row1_111, col2_row2_111;
    private View viewCompartment;

    public SecondCarLayout(Context context, Car carClass,
                           Map<String, Map<String, String>> coupeMap) {
        super(context, coupeMap);
        this.context = context;
        this.carContainerLinearLayout = carClass.getCarContainer();
    }

    @Override
    public void onStartCoupe(String coupeName) {
        super.onStartCoupe(coupeName);

        // The container serves only as parent for layout params (attachToRoot false); the
        // compartment is added later, when the fourth seat is placed.
        viewCompartment = LayoutInflater.from(context)
                .inflate(R.layout.compartment_second, carContainerLinearLayout, false);
        col1_row1_111 = viewCompartment.findViewById(R.id.col1_row1_111);
        col1_row2_111 = viewCompartment.findViewById(R.id.col1_row2_111);
        col2_row1_111 = viewCompartment.findViewById(R.id.col2_row1_111);
        col2_row2_111 = viewCompartment.findViewById(R.id.col2_row2_111);
    }

    @Override
    public void addSeat(String seatNumber, int seatStatus, View buttonView) {
        seatCounter++;

        // Example: seats 1, 2, 3, 4 go to col1 row2, col1 row1, col2 row2, col2 row1, so each
        // column is filled from its second row upward.
        switch (seatCounter) {
            case 1:
                col1_row2_111.addView(buttonView);
                break;
            case 2:
                col1_row1_111.addView(buttonView);
                break;
            case 3:
                col2_row2_111.addView(buttonView);
                break;
            case 4:
                col2_row1_111.addView(buttonView);
                // The counter is reset before the add so the next coupe begins at case 1 in its
                // own compartment.
                seatCounter = 0;
                carContainerLinearLayout.addView(viewCompartment);
                break;
        }
    }
}
