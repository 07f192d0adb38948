/*
 * Places a coupe's seats into a nine-cell compartment and adds the finished compartment to the car
 * container after the ninth seat. The first six seats fill two columns from the bottom row up, and
 * the last three fill a separate set of rows, also bottom-up. CarLayout.drawSeats calls
 * onStartCoupe before each coupe's seats, so every coupe gets a fresh compartment view.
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

public class NonReservedCarLayout extends CarLayout {
    private Context context;
    private ViewGroup carContainerLinearLayout;
    private FrameLayout col1_row1_111, col1_row2_111, col1_row3_111;
    private FrameLayout col2_row1_111, col2_row2_111, col2_row3_111;
    private FrameLayout row1_111, row2_111, row3_111;
    private View viewCompartment;

    public NonReservedCarLayout(Context context, Car carClass,
                                Map<String, Map<String, String>> coupeMap) {
        super(context, coupeMap);
        this.context = context;
        this.carContainerLinearLayout = carClass.getCarContainer();
    }

    @Override
    public void onStartCoupe(String coupeName) {
        super.onStartCoupe(coupeName);

        // The container is passed only for layout params (attachToRoot false); the view joins the
        // container in addSeat once all nine cells are filled.
        viewCompartment = LayoutInflater.from(context)
                .inflate(R.layout.compartment_non_reserved, carContainerLinearLayout, false);
        col1_row1_111 = viewCompartment.findViewById(R.id.col1_row1_111);
        col1_row2_111 = viewCompartment.findViewById(R.id.col1_row2_111);
        col1_row3_111 = viewCompartment.findViewById(R.id.col1_row3_111);
        col2_row1_111 = viewCompartment.findViewById(R.id.col2_row1_111);
        col2_row2_111 = viewCompartment.findViewById(R.id.col2_row2_111);
        col2_row3_111 = viewCompartment.findViewById(R.id.col2_row3_111);

        row1_111 = viewCompartment.findViewById(R.id.row1_111);
        row2_111 = viewCompartment.findViewById(R.id.row2_111);
        row3_111 = viewCompartment.findViewById(R.id.row3_111);
    }

    @Override
    public void addSeat(String seatNumber, int seatStatus, View buttonView) {
        seatCounter++;

        // Example: sorted seats 1 to 9 go to col1 rows 3, 2, 1, then col2 rows 3, 2, 1, then rows
        // 3, 2, 1, so the lowest number of each group sits in row 3.
        switch (seatCounter) {
            case 1:
                col1_row3_111.addView(buttonView);
                break;

            case 2:
                col1_row2_111.addView(buttonView);
                break;

            case 3:
                col1_row1_111.addView(buttonView);
                break;

            case 4:
                col2_row3_111.addView(buttonView);
                break;

            case 5:
                col2_row2_111.addView(buttonView);
                break;

            case 6:
                col2_row1_111.addView(buttonView);
                break;

            case 7:
                row3_111.addView(buttonView);
                break;

            case 8:
                row2_111.addView(buttonView);
                break;

            case 9:
                row1_111.addView(buttonView);
                // Resetting here lets the next coupe's first seat start again at case 1 in its new
                // compartment.
                seatCounter = 0;
                carContainerLinearLayout.addView(viewCompartment);
                break;
        }
    }
}
