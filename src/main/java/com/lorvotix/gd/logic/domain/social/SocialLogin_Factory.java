/*
 * Dagger factory for SocialLogin that holds providers for its two dependencies. On each get call
 * it asks both providers for instances and constructs a new SocialLogin. The factory itself keeps
 * no instance, so any PerController reuse has to come from whatever wraps it. The null-provider
 * asserts only run when JVM assertions are enabled.
 */
package com.lorvotix.gd.logic.domain.social;

import com.lorvotix.gd.logic.domain.user.ProfileStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLogin_Factory implements Factory<SocialLogin> {
  private final Provider<BySocialRequest> bySocialRequestProvider;
  private final Provider<ProfileStorage> profileStorageProvider;

  public SocialLogin_Factory(
      Provider<BySocialRequest> bySocialRequestProvider,
      Provider<ProfileStorage> profileStorageProvider) {  
    assert bySocialRequestProvider != null;
    this.bySocialRequestProvider = bySocialRequestProvider;
    assert profileStorageProvider != null;
    this.profileStorageProvider = profileStorageProvider;
  }

  @Override
  public SocialLogin get() {  
    return new SocialLogin(bySocialRequestProvider.get(), profileStorageProvider.get());
  }

  public static Factory<SocialLogin> create(Provider<BySocialRequest> bySocialRequestProvider, Provider<ProfileStorage> profileStorageProvider) {  
    return new SocialLogin_Factory(bySocialRequestProvider, profileStorageProvider);
  }
}
