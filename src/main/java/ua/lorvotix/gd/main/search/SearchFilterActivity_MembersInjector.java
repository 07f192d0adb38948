/*
 * Fills SearchFilterActivity's @Inject firebase field with a FirebaseManager taken from a Dagger
 * provider, so that onCreate can log the screen event. injectMembers and the static injectFirebase
 * both assign the field. Only injectMembers rejects a null activity, throwing a
 * NullPointerException.
 */
package ua.lorvotix.gd.main.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class SearchFilterActivity_MembersInjector implements MembersInjector<SearchFilterActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public SearchFilterActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    // Checked only when assertions are enabled.
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<SearchFilterActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new SearchFilterActivity_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(SearchFilterActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  public static void injectFirebase(SearchFilterActivity instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
