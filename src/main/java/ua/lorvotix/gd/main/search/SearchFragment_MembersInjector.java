/*
 * Fills the FirebaseManager field of a SearchFragment from a Provider. The field is written
 * directly, which works because it is package-visible and this class shares the package.
 */
package ua.lorvotix.gd.main.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<FirebaseManager> firebaseProvider;

  public SearchFragment_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    // The check runs only when Java assertions are enabled.
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<FirebaseManager> firebaseProvider) {  
      return new SearchFragment_MembersInjector(firebaseProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.firebase = firebaseProvider.get();
  }

  /**
   * Static path that sets only the firebase field; unlike injectMembers, it makes no null check on
   * the instance.
   */
  public static void injectFirebase(SearchFragment instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
