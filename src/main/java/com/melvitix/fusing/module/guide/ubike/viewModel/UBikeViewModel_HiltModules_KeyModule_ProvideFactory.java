/*
 * Wraps UBikeViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String, returning the
 * UBike view model key through one shared factory instance from create.
 */
package com.melvitix.fusing.module.guide.ubike.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UBikeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UBikeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(UBikeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder makes the single factory on first use.
   */
  private static final class InstanceHolder {
    private static final UBikeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UBikeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
