/*
 * Supplies the ParkingViewModel key string as a Dagger Factory. create always returns the single
 * instance lazily held in InstanceHolder. provide forwards to KeyModule.provide and throws through
 * checkNotNullFromProvides if that returns null.
 */
package com.melvitix.fusing.module.guide.parking.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParkingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParkingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ParkingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParkingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
