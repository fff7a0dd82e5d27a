/*
 * Wraps KeyModule.provide as a Dagger factory for the FlowerViewModel key. create hands out one
 * lazily built shared instance. Each get routes through provide, where checkNotNullFromProvides
 * rejects a null key immediately.
 */
package com.melvitix.fusing.module.tourist.flower.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FlowerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FlowerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on first call to create, so the single instance is built once.
   */
  private static final class InstanceHolder {
    private static final FlowerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlowerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
