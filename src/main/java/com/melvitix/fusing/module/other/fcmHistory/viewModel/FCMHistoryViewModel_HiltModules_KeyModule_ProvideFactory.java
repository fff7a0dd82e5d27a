/*
 * Exposes KeyModule.provide() as a Dagger Factory of String, returning FCMHistoryViewModel's key
 * name and throwing if the module method returns null. create() always hands out one shared
 * instance.
 */
package com.melvitix.fusing.module.other.fcmHistory.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FCMHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
