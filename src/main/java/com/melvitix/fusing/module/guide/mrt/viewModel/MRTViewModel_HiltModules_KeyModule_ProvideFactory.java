/*
 * Exposes the MRTViewModel key string as a Dagger Factory. create returns a single instance held
 * lazily in InstanceHolder. provide delegates to KeyModule.provide and throws through
 * checkNotNullFromProvides if that yields null.
 */
package com.melvitix.fusing.module.guide.mrt.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MRTViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MRTViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MRTViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MRTViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MRTViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
