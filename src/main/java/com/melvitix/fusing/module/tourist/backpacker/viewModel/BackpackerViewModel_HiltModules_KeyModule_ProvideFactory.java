/*
 * Exposes KeyModule.provide() to Dagger. create() returns one lazily created shared instance, and
 * get() returns the BackpackerViewModel key after a null check.
 */
package com.melvitix.fusing.module.tourist.backpacker.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackpackerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BackpackerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method raises an exception here rather than reaching the key set.
    return Preconditions.checkNotNullFromProvides(BackpackerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BackpackerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackpackerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
