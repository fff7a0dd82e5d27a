/*
 * Turns KeyModule's FilterViewModel name into a Dagger Factory<String>. Both get and the static
 * provide pass it through checkNotNullFromProvides, so a null from the module fails immediately
 * instead of being added to the set.
 */
package com.melvitix.fusing.module.find.shared.filter.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so a single lazily created instance serves every call to create.
   */
  private static final class InstanceHolder {
    private static final FilterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
