/*
 * Dagger members injector that sets the layout's firebase field from a provider. injectMembers
 * rejects a null target and then assigns provider.get() on each call. create builds an injector,
 * and injectFirebase makes the same assignment without the null check.
 */
package ua.lorvotix.gd.view.quicklogin;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.lorvotix.gd.analytic.FirebaseManager;

public final class QuickLoginLinearLayout_MembersInjector implements MembersInjector<QuickLoginLinearLayout> {
  private final Provider<FirebaseManager> firebaseProvider;

  /**
   * The assert runs only with assertions enabled; otherwise a null provider fails later at get.
   */
  public QuickLoginLinearLayout_MembersInjector(Provider<FirebaseManager> firebaseProvider) {  
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public void injectMembers(QuickLoginLinearLayout instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.firebase = firebaseProvider.get();
  }

  public static MembersInjector<QuickLoginLinearLayout> create(Provider<FirebaseManager> firebaseProvider) {  
      return new QuickLoginLinearLayout_MembersInjector(firebaseProvider);
  }

  public static void injectFirebase(QuickLoginLinearLayout instance, Provider<FirebaseManager> firebaseProvider) {  
    instance.firebase = firebaseProvider.get();
  }
}
