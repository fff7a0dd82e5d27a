/*
 * Exposes SubMissionViewModel's key string as a Dagger Factory. get and provide both defer to
 * KeyModule.provide, and create returns one factory built lazily.
 */
package com.melvitix.fusing.module.other.mission.subMission.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubMissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubMissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null from KeyModule.provide would throw here, but it always returns a fixed string.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubMissionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubMissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubMissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
