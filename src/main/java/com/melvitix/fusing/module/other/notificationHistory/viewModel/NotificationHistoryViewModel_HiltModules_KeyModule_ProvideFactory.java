/*
 * Supplies the NotificationHistoryViewModel key string to Dagger through one shared factory. Both
 * get() and the static provide() read KeyModule.provide() and pass the result through a null
 * check.
 */
package com.melvitix.fusing.module.other.notificationHistory.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotificationHistoryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and class initialization
   * guarantees there is only one.
   */
  private static final class InstanceHolder {
    private static final NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
