/*
 * Exposes MissionViewModel's key string as a Dagger Factory. Both get and provide route through
 * KeyModule.provide, and create returns a single lazily built factory.
 */
package com.melvitix.fusing.module.other.mission.mission.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This throws if KeyModule.provide yields null, which cannot happen with its fixed string.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MissionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
