/*
 * Exposes the TrafficConditionViewModel key from KeyModule as a Dagger Factory of String; get
 * calls the static provide, and create returns the one shared instance.
 */
package com.melvitix.fusing.module.guide.trafficCondition.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the module returns null, stopping a null key at this
    // point.
    return Preconditions.checkNotNullFromProvides(TrafficConditionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class makes this single instance lazily, on its first access.
     */
    private static final TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
