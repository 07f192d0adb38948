/*
 * Dagger subcomponent whose one method injects dependencies into a PassengerLinearLayout.
 */
package ua.lorvotix.gd.view.passengers;

import dagger.Subcomponent;

@Subcomponent

public interface PassengerLLComponent {

    void injectPassengerLL(PassengerLinearLayout linearLayout);
}
