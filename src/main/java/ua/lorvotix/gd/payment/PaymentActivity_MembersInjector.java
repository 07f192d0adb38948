/*
 * Fills PaymentActivity's firebase field from a FirebaseManager provider; PaymentComponent's
 * injectPayment takes the same activity type.
 */
package ua.lorvotix.gd.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public PaymentActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<PaymentActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new PaymentActivity_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether activities share one FirebaseManager
    // depends on the provider's scope.
    instance.firebase = firebaseProvider.get();
  }
}
