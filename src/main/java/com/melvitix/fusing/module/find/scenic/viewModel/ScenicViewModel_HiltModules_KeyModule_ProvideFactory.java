/*
 * Wraps KeyModule's class-name string as a Dagger Factory. Both get and the static provide return
 * it through checkNotNullFromProvides, so a null from the module fails at once rather than
 * entering the set.
 */
package com.melvitix.fusing.module.find.scenic.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScenicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScenicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScenicViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder makes one factory instance, built lazily on the first call to create.
   */
  private static final class InstanceHolder {
    private static final ScenicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScenicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
