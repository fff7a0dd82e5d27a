/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> that returns the BusRouteViewModel key
 * string. One shared instance serves every caller.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusRouteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BusRouteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Runs the module method and then enforces a non-null result, so a null key fails right here
   * instead of reaching the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BusRouteViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates the shared, stateless factory once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final BusRouteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusRouteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
