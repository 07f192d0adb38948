/*
 * Builds a ProfileStorage for the dependency injector. Each get call pulls the Application from
 * the supplied provider and creates a new instance.
 */
package com.lorvotix.gd.logic.domain.user;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileStorage_Factory implements Factory<ProfileStorage> {
  private final Provider<Application> applicationProvider;

  public ProfileStorage_Factory(Provider<Application> applicationProvider) {  
    // Checked only when Java assertions are enabled.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ProfileStorage get() {
    return new ProfileStorage(applicationProvider.get());  
  }

  public static Factory<ProfileStorage> create(Provider<Application> applicationProvider) {  
    return new ProfileStorage_Factory(applicationProvider);
  }
}
