/*
 * Wraps KeyModule.provide() as a Dagger Factory<String>. It returns the BusNearStopViewModel key
 * string and shares one factory instance across all callers.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module method and then checks the result for null. A null key would throw here at
   * provision time and never enter the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BusNearStopViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates the single stateless instance the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
