/*
 * PerController-scoped Dagger subcomponent that injects a PaymentActivity's fields.
 */
package ua.lorvotix.gd.payment;

import com.lorvotix.gd.logic.PerController;

import dagger.Subcomponent;

@Subcomponent
@PerController
public interface PaymentComponent {

    void injectPayment(PaymentActivity activity);

}
