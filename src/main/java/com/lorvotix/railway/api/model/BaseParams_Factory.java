/*
 * Dagger factory for BaseParams: get() builds a new instance from the provided Application on
 * every call.
 */
package com.lorvotix.railway.api.model;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseParams_Factory implements Factory<BaseParams> {
  private final Provider<Application> appProvider;

  public BaseParams_Factory(Provider<Application> appProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails
    // later, at get().
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override 
  public BaseParams get() {  
    return new BaseParams(appProvider.get());
  }

  public static Factory<BaseParams> create(Provider<Application> appProvider) {  
    return new BaseParams_Factory(appProvider);
  }
}
