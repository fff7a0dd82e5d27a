/*
 * Exposes TourViewModel_HiltModules.KeyModule.provide() to Dagger as a Factory of String. create()
 * returns one shared instance. get() and the static provide() both return the class-name key,
 * after Preconditions.checkNotNullFromProvides rejects a null result.
 */
package com.melvitix.fusing.module.find.tour.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TourViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TourViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TourViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TourViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TourViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
