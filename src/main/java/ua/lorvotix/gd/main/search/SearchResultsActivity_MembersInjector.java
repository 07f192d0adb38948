/*
 * Fills the activity's firebase field from a FirebaseManager provider, taking a fresh get from the
 * provider on each injection.
 */
package ua.lorvotix.gd.main.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class SearchResultsActivity_MembersInjector implements MembersInjector<SearchResultsActivity> {
  private final Provider<FirebaseManager> firebaseProvider;

  public SearchResultsActivity_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<SearchResultsActivity> create(Provider<FirebaseManager> firebaseProvider) {  
      return new SearchResultsActivity_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(SearchResultsActivity instance) {  
    // A null activity raises NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  /**
   * Sets the same field with a provider supplied per call, so it needs no injector instance.
   */
  public static void injectFirebase(SearchResultsActivity instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
