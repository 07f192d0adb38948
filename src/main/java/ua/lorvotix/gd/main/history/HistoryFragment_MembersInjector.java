/*
 * Supplies HistoryFragment's firebase field from a Dagger Provider. injectMembers rejects a null
 * fragment with NullPointerException, then asks the provider once per injection. Whether fragments
 * share one FirebaseManager therefore depends on how the provider is scoped. create wraps a
 * provider in a new injector, and injectFirebase makes the same assignment without the null check.
 */
package ua.lorvotix.gd.main.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<FirebaseManager> firebaseProvider;

  public HistoryFragment_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  public static MembersInjector<HistoryFragment> create(Provider<FirebaseManager> firebaseProvider) {  
      return new HistoryFragment_MembersInjector(firebaseProvider);
  }

  public static void injectFirebase(HistoryFragment instance, Provider<FirebaseManager> firebaseProvider) {
    instance.firebase = firebaseProvider.get();
  }
}
