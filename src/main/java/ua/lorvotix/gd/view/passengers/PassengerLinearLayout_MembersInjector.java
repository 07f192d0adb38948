/*
 * Sets the firebase field of a PassengerLinearLayout from a Dagger Provider. injectMembers rejects
 * a null instance and then asks the provider for a value on each call. The static injectFirebase
 * does the same assignment without the null check.
 */
package ua.lorvotix.gd.view.passengers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class PassengerLinearLayout_MembersInjector implements MembersInjector<PassengerLinearLayout> {
  private final Provider<FirebaseManager> firebaseProvider;

  public PassengerLinearLayout_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    // This assert is checked only when Java assertions are enabled.
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<PassengerLinearLayout> create(Provider<FirebaseManager> firebaseProvider) {  
      return new PassengerLinearLayout_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(PassengerLinearLayout instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  public static void injectFirebase(PassengerLinearLayout instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
