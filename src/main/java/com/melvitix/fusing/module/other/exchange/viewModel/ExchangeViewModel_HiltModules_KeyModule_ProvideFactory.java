/*
 * Exposes the key string from KeyModule as a Factory, and one shared instance is reused. The
 * provide method passes the value through checkNotNullFromProvides, which throws on null, so a
 * null key never reaches the set.
 */
package com.melvitix.fusing.module.other.exchange.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExchangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExchangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExchangeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExchangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExchangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
