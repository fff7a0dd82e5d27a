/*
 * Registers ParkingViewModel with Hilt in two halves. BindsModule binds it into a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule contributes the same name to a set of
 * strings. The two literals must stay identical so the key set matches the map.
 */
package com.melvitix.fusing.module.guide.parking.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ParkingViewModel_HiltModules {
  private ParkingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel")
    public abstract ViewModel binds(ParkingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel";
    }
  }
}
