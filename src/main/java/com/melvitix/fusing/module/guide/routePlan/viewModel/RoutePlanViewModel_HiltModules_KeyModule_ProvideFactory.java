/*
 * Wraps KeyModule.provide() in one shared Dagger factory for the RoutePlanViewModel key string.
 * Since provide is static, no KeyModule instance is ever created.
 */
package com.melvitix.fusing.module.guide.routePlan.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null result. The wrapped method always returns a fixed
    // literal, so the check never fails.
    return Preconditions.checkNotNullFromProvides(RoutePlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
