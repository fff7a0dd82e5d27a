/*
 * Exposes the key string from KeyModule as a Factory, and one shared instance is reused. The
 * provide method passes the value through checkNotNullFromProvides, which throws on null, so a
 * null key never reaches the set.
 */
package com.melvitix.fusing.module.other.exchange.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExchangeMapViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
