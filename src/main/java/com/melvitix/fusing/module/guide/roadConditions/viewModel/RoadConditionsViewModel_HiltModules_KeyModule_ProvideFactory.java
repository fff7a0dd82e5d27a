/*
 * Exposes KeyModule.provide() as a single shared Dagger factory for the view model's key string.
 * Because provide is static, the key set is filled without ever creating a module instance.
 */
package com.melvitix.fusing.module.guide.roadConditions.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null. Here that cannot happen, because
    // provide always returns a fixed literal.
    return Preconditions.checkNotNullFromProvides(RoadConditionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
