/*
 * Builds a new FirebaseManager from the provider's Application on every get call; create is the
 * static way to obtain the factory.
 */
package ua.lorvotix.gd.analytic;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseManager_Factory implements Factory<FirebaseManager> {
  private final Provider<Application> applicationProvider;

  public FirebaseManager_Factory(Provider<Application> applicationProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is only noticed
    // when get is called.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseManager get() {
    return new FirebaseManager(applicationProvider.get());
  }

  public static Factory<FirebaseManager> create(Provider<Application> applicationProvider) {
    return new FirebaseManager_Factory(applicationProvider);
  }
}
