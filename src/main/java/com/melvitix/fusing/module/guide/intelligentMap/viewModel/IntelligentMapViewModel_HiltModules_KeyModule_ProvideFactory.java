/*
 * Supplies the IntelligentMapViewModel key string as a Dagger Factory. create always returns one
 * shared instance, held in a lazily loaded holder class. provide forwards to KeyModule.provide and
 * throws through checkNotNullFromProvides if that returns null.
 */
package com.melvitix.fusing.module.guide.intelligentMap.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(IntelligentMapViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
