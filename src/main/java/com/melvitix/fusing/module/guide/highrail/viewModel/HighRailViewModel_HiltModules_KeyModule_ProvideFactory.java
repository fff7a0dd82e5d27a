/*
 * Wraps KeyModule.provide() as a Dagger Factory<String> that returns the HighRailViewModel key
 * string. One shared instance serves every caller.
 */
package com.melvitix.fusing.module.guide.highrail.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HighRailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HighRailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module method and then checks the result for null, so a null key throws here and
   * never enters the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HighRailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates the single stateless instance the first time create() is called.
   */
  private static final class InstanceHolder {
    private static final HighRailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HighRailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
