/*
 * Exposes KeyModule.provide() as a Factory<String>, so the EventViewModel key string is delivered
 * through the same interface as other bindings. One lazily created shared instance serves all
 * callers.
 */
package com.melvitix.fusing.module.find.event.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null; here it always returns a
    // constant string.
    return Preconditions.checkNotNullFromProvides(EventViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialised on the first create() call, giving exactly one factory instance.
   */
  private static final class InstanceHolder {
    private static final EventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
