/*
 * Serves the PointViewModel key string from KeyModule.provide() through a Factory, handing out one
 * shared factory instance.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PointViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so the key set never
    // gets a null entry.
    return Preconditions.checkNotNullFromProvides(PointViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the singleton only when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final PointViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PointViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
