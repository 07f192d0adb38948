/*
 * Fills UserProfileActivity's firebase field. injectMembers asks the provider for a value on each
 * call and assigns it, and it rejects a null activity with a NullPointerException.
 */
package ua.lorvotix.gd.main.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public UserProfileActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  public static MembersInjector<UserProfileActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new UserProfileActivity_MembersInjector(firebaseProvider);
  }

  /**
   * Static form for one-off injection; unlike injectMembers, it makes no null check on instance.
   */
  public static void injectFirebase(UserProfileActivity instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
