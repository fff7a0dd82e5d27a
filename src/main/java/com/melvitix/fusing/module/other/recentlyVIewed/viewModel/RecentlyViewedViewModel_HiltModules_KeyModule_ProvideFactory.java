/*
 * Exposes KeyModule.provide() to Dagger. create() returns one lazily created shared factory, and
 * get() returns the view model's class-name key after a null check.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the module method raises an exception here instead of reaching the key
    // set.
    return Preconditions.checkNotNullFromProvides(RecentlyViewedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
