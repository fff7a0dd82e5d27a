/*
 * Supplies the RaiderMapViewModel key string through one shared factory instance. get() delegates
 * to the static provide(), which returns KeyModule's string after a null check.
 */
package com.melvitix.fusing.module.other.raiderMap.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, but the literal
    // returned there never is.
    return Preconditions.checkNotNullFromProvides(RaiderMapViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
