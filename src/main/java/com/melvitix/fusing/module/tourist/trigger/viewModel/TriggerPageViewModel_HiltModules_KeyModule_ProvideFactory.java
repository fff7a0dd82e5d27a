/*
 * Wraps KeyModule's class-name string for TriggerPageViewModel as a Dagger Factory. create()
 * returns one shared instance, built lazily by the holder class. get() and provide() both return
 * the string after Preconditions.checkNotNullFromProvides rejects a null result.
 */
package com.melvitix.fusing.module.tourist.trigger.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  private static final class InstanceHolder {
    private static final TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  @Override
  public String get() {
    return provide();
  }

  public static TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TriggerPageViewModel_HiltModules.KeyModule.provide());
  }
}
