/*
 * Exposes KeyModule.provide() as a Dagger Factory<String> that returns the BusStopViewModel key
 * string. A single instance is reused for every request.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusStopViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BusStopViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module method and then rejects a null result. A null key would throw here at
   * provision time.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BusStopViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM builds the stateless instance once, the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final BusStopViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BusStopViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
