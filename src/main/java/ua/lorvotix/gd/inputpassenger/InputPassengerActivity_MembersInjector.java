/*
 * Fills the activity's firebase field from a provider: injectMembers rejects a null activity
 * first, while the static injectFirebase assigns without that check.
 */
package ua.lorvotix.gd.inputpassenger;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class InputPassengerActivity_MembersInjector implements MembersInjector<InputPassengerActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public InputPassengerActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<InputPassengerActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new InputPassengerActivity_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(InputPassengerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Calls the provider on each injection; whether the same instance comes back depends on how
    // the provider is scoped.
    instance.firebase = firebaseProvider.get();
  }

  public static void injectFirebase(InputPassengerActivity instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
