/*
 * Sets a PickPlacesActivity's firebase field from a stored provider. injectMembers rejects a null
 * activity with a NullPointerException, while the static injectFirebase makes the same assignment
 * from the provider it is given, without that check.
 */
package ua.lorvotix.gd.pickplaces;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class PickPlacesActivity_MembersInjector implements MembersInjector<PickPlacesActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public PickPlacesActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    // The assert is checked only when assertions are enabled.
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<PickPlacesActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new PickPlacesActivity_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(PickPlacesActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so the provider decides whether activities share one
    // instance.
    instance.firebase = firebaseProvider.get();
  }

  public static void injectFirebase(PickPlacesActivity instance, Provider<FirebaseManager> firebaseProvider) {
    instance.firebase = firebaseProvider.get();
  }
}
