/*
 * A per-controller Dagger subcomponent that injects this activity and creates child components for
 * the passenger forms and the quick-login panel.
 */
package ua.lorvotix.gd.inputpassenger;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

import ua.lorvotix.gd.view.passengers.PassengerLLComponent;
import ua.lorvotix.gd.view.quicklogin.QuickLoginComponent;

@PerController
@Subcomponent
public interface InputPassengerComponent {
  PassengerLLComponent passengerLL();

  QuickLoginComponent quickLogin();

  void injectInputPassenger(InputPassengerActivity activity);
}
