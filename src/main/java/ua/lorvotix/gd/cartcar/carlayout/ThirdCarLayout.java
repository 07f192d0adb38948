/*
 * Lays out a car's seat buttons in compartments of six. onStartCoupe inflates a fresh compartment
 * view and looks up its six slot containers. addSeat then places each incoming button into the
 * next slot, chosen by the inherited seatCounter. On the sixth seat it appends the filled
 * compartment to the car's container. The two methods share the compartment and slot fields, so
 * onStartCoupe has to run before each compartment's seats are added.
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

public class ThirdCarLayout extends CarLayout {
    
    private Context context;
    private ViewGroup carContainerLinearLayout;
    private View viewCompartment;
    private FrameLayout col1_row1_111;
    private FrameLayout col1_row2_111;
    private FrameLayout col2_row1_111;
    private FrameLayout col2_row2_111;
    private FrameLayout row1_111;
    private FrameLayout row2_111;

    public ThirdCarLayout(Context context, Car carClass, Map<String, Map<String, String>> coupeMap) {
        super(context, coupeMap);
        this.context = context;
        this.carContainerLinearLayout = carClass.getCarContainer();
    }

    //One COMPARTMENT
    @Override
    public void onStartCoupe(String coupeName) {
        super.onStartCoupe(coupeName);

        // The view is inflated with the container as its parent for layout params but is not
        // attached (false). It is added only in addSeat, once all six seats are in place.
        viewCompartment = LayoutInflater.from(context)
                .inflate(R.layout.compartment_non_reserved, carContainerLinearLayout, false);

        col1_row1_111 = viewCompartment.findViewById(R.id.col1_row1_111);
        col1_row2_111 = viewCompartment.findViewById(R.id.col1_row2_111);
        col2_row1_111 = viewCompartment.findViewById(R.id.col2_row1_111);
        col2_row2_111 = viewCompartment.findViewById(R.id.col2_row2_111);
        row1_111 = viewCompartment.findViewById(R.id.row1_111);
        row2_111 = viewCompartment.findViewById(R.id.row2_111);
    }

    @Override
    public void addSeat(String seatName, int seatStatus, View buttonView) {
        // Pre-incrementing the inherited counter sends a compartment's first seat to case 1.
        // Within each slot pair, row 2 fills before row 1: seat 1 goes to col1_row2_111, seat 2 to
        // col1_row1_111, seat 3 to col2_row2_111, and so on. A counter value outside 1 to 6
        // matches no case, and that button is not added anywhere.
        seatCounter++;
        switch (seatCounter){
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
                break;
            case 5:
                row2_111.addView(buttonView);
                break;
            case 6:
                row1_111.addView(buttonView);
                // Resetting to 0 makes the next compartment start again at case 1. The compartment
                // view joins the container only here, at the sixth seat.
                seatCounter = 0;
                carContainerLinearLayout.addView(viewCompartment);
                break;
        }
    }

}
