/*
 * Stacks a given number of passenger forms vertically and handles them as a group. initView
 * creates one PassengerLinearLayout per index, marks only the last one as last in the container,
 * and keeps the forms in a list as well as adding them as children. validate gives each form a
 * callback that collects valid passengers, then compares that count with the number of forms.
 * getChildren reads the forms back from the view hierarchy rather than from the list.
 */
package ua.lorvotix.gd.view.passengers;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorvotix.railway.api.model.user.Passenger;

import java.util.LinkedList;
import java.util.List;

public class PassengersContainerLinearLayout extends LinearLayout {

    private Context context;
    /**
     * Holds the forms in creation order. Both validate methods and updatePassengerSpinner iterate
     * this list.
     */
    private List<PassengerLinearLayout> passengerLinearLayoutList;

    /**
     * View constructor with parameters.
     *
     * @param numberOfPassengers The number of passenger LL's.
     * @param carClassName       should be specified in order to child can be chosen.
     */

    public PassengersContainerLinearLayout(Context context, int numberOfPassengers,
                                           long departureDateMillis, String carClassName) {
        super(context);
        this.context = context;
        initView(numberOfPassengers, departureDateMillis, carClassName);
    }

    private void initView(int numberOfPassengers, long departureDateMillis, String carClassName) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        passengerLinearLayoutList = new LinkedList<>();
        for (int i = 0; i < numberOfPassengers; i++) {
            PassengerLinearLayout passenger = new PassengerLinearLayout(context, departureDateMillis, carClassName, i);
            // With 3 passengers only index 2 gets true, so only the bottom form gives its last
            // field the Done action.
            passenger.setLastInContainer(i + 1 == numberOfPassengers);

            passengerLinearLayoutList.add(passenger);
            addView(passenger);
        }
    }

    public List<PassengerLinearLayout> getChildren() {
        List<PassengerLinearLayout> passengerLLs = new LinkedList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child is a PassengerLinearLayout; any other added view would
            // make it throw ClassCastException.
            PassengerLinearLayout passengerLL = (PassengerLinearLayout) getChildAt(i);
            passengerLLs.add(passengerLL);
        }
        return passengerLLs;
    }

    public void validate(final OnValidatePassengerList onValidatePassengerList) {
        final List<Passenger> validPassengerList = new LinkedList<>();

        // Success callbacks must run before validate returns; a passenger reported later is not
        // counted.
        for (PassengerLinearLayout passengerLinearLayout : passengerLinearLayoutList) {
            passengerLinearLayout.validate(new PassengerLinearLayout.OnValidPassenger() {
                @Override
                public void passengerValid(Passenger passenger) {
                    validPassengerList.add(passenger);
                }
            });
        }

        // For example, with 3 forms of which 2 pass, the result is validationError. With 0 forms,
        // 0 equals 0, so success is reported with an empty list.
        if (validPassengerList.size() == passengerLinearLayoutList.size()) {
            onValidatePassengerList.validationSuccess(validPassengerList);
        } else {
            onValidatePassengerList.validationError();
        }
    }

    /**
     * Runs every form's validation only so that field errors appear, and discards the valid
     * passengers.
     */
    public void validate() {
        for (PassengerLinearLayout passengerLinearLayout : passengerLinearLayoutList) {
            passengerLinearLayout.validate(new PassengerLinearLayout.OnValidPassenger() {
                @Override
                public void passengerValid(Passenger passenger) {
                    //do nothing
                }
            });
        }
    }

    public void updatePassengerSpinner(List<Passenger> passengerSaved, String carClassName) {
        // Every form gets the same saved list and class, and each builds its own adapter.
        for (PassengerLinearLayout passengerLinearLayout : passengerLinearLayoutList) {
            passengerLinearLayout.updatePassengerSpinner(passengerSaved, carClassName);
        }
    }

    public interface OnValidatePassengerList {
        void validationSuccess(List<Passenger> validPassengers);

        void validationError();
    }
}
