/*
 * Offers KeyModule.provide() as one shared Dagger factory for the RoutesViewModel key string.
 * Because provide is static, no module instance is ever created.
 */
package com.melvitix.fusing.module.guide.routes.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoutesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if null comes back. provide always returns a fixed literal,
    // so the check always passes.
    return Preconditions.checkNotNullFromProvides(RoutesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RoutesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
