/*
 * Exposes ActivityMenuViewModel's key string as a Dagger Factory. Both get and the static provide
 * delegate to KeyModule.provide, and create returns one lazily built shared factory.
 */
package com.melvitix.fusing.module.other.mission.activityMenu.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module returns null. KeyModule.provide always returns a
   * fixed class name, so the check passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActivityMenuViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
