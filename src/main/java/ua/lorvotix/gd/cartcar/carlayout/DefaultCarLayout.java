/*
 * Lays out a car's seat buttons in one row block that is inflated and attached to the car
 * container when this layout is built, before CarLayout.drawSeats begins calling addSeat.
 */
package ua.lorvotix.gd.cartcar.carlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Map;

import ua.lorvotix.gd.R;
import ua.lorvotix.gd.cartcar.carclass.Car;

/**
 * Дефолтная разметка вагона: места по очереди добавляются в четыре ряда
 * (см. {@link #addSeat(String, int, View)}).
 */
public class DefaultCarLayout extends CarLayout {
    private LinearLayout row1_1111, row2_1111, row3_1111, row4_1111;

    public DefaultCarLayout(Context context, Car carClasses,
                            Map<String, Map<String, String>> coupeMap) {
        super(context, coupeMap);
        ViewGroup carContainerLinearLayout = carClasses.getCarContainer();

        View carRow1111View = LayoutInflater.from(context).inflate(R.layout.car_row_1111, null);
        row1_1111 = carRow1111View.findViewById(R.id.row1_1111);
        row2_1111 = carRow1111View.findViewById(R.id.row2_1111);
        row3_1111 = carRow1111View.findViewById(R.id.row3_1111);
        row4_1111 = carRow1111View.findViewById(R.id.row4_1111);
        carContainerLinearLayout.addView(carRow1111View);
    }

    @Override
    public void addSeat(String seatName, int seatStatus, View buttonView) {
        seatCounter++;

        // seatCounter is inherited and reset only after the fourth seat, not at each coupe, so six
        // seats in total land in rows 1, 2, 3, 4, 1, 2, even across coupes.
        if (seatCounter == 1) row1_1111.addView(buttonView);
        if (seatCounter == 2) row2_1111.addView(buttonView);
        if (seatCounter == 3) row3_1111.addView(buttonView);
        if (seatCounter == 4) {
            row4_1111.addView(buttonView);
            seatCounter = 0;
        }
    }
}
