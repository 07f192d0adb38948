package ua.lorvotix.gd.cartcar.carclass;

import android.view.View;
import android.view.ViewGroup;

import com.lorvotix.gd.logic.types.ButtonType;

import java.util.Map;

import ua.lorvotix.gd.cartcar.carlayout.CarLayout;

/**
 * A car of one class: draws its seat map and keeps the seats chosen on it.
 */
public interface Car {

    /**
     * Builds the seat map of car numCar from mapGroupSeats. viewParent holds the four buttons that
     * show the chosen seats.
     */
    View getView(Map<String, Map<String, String>> mapGroupSeats, String numCar, View viewParent);

    /**
     * The layout that places this class's seats into the container.
     */
    CarLayout getCar(Map<String, Map<String, String>> mapSeats);

    ButtonType getButtonType();

    /**
     * Marks seatName as chosen (select true) or no longer chosen.
     */
    void setSelectedNumber(String seatName, boolean select);

    ViewGroup getCarContainer();

    /**
     * Four entries, one per seat button: a chosen seat name or "null".
     */
    String[] getSelectedSeats();

    int getSelectedNumber();
}
