/*
 * Wraps KeyModule's class-name string as a Dagger Factory. create() returns one shared instance,
 * built lazily by the holder class. get() and provide() both return the module's string after
 * Preconditions.checkNotNullFromProvides rejects a null result.
 */
package com.melvitix.fusing.module.tourist.trail.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  private static final class InstanceHolder {
    private static final TrailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrailViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public String get() {
    return provide();
  }

  public static TrailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrailViewModel_HiltModules.KeyModule.provide());
  }
}
