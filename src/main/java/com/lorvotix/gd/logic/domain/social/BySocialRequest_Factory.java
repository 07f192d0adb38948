/*
 * Dagger factory that builds a new BySocialRequest on each get call. Each call pulls fresh
 * BaseParams from the provider. The null-provider assert only runs when JVM assertions are
 * enabled.
 */
package com.lorvotix.gd.logic.domain.social;

import com.lorvotix.railway.api.model.BaseParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BySocialRequest_Factory implements Factory<BySocialRequest> {
  private final Provider<BaseParams> baseParamsProvider;

  public BySocialRequest_Factory(
      Provider<BaseParams> baseParamsProvider) {  
    assert baseParamsProvider != null;
    this.baseParamsProvider = baseParamsProvider;
  }

  @Override
  public BySocialRequest get() {  
    return new BySocialRequest(baseParamsProvider.get());
  }

  public static Factory<BySocialRequest> create(
      Provider<BaseParams> baseParamsProvider) {  
    return new BySocialRequest_Factory(baseParamsProvider);
  }
}
