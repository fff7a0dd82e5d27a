/*
 * Exposes KeyModule.provide as a Dagger factory for the view model key string. create returns one
 * lazily built shared instance. Each get goes through provide, which wraps the module call in
 * checkNotNullFromProvides so that a null key fails at once instead of being added to the set.
 */
package com.melvitix.fusing.module.tourist.district.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DistrictViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DistrictViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DistrictViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Built on first use of create; class initialization guarantees a single instance.
   */
  private static final class InstanceHolder {
    private static final DistrictViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DistrictViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
