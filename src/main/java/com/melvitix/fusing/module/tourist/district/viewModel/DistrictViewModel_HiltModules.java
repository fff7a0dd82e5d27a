/*
 * Registers DistrictViewModel with Hilt's view model machinery in two parts. BindsModule puts the
 * view model into a multibound ViewModel map keyed by its fully qualified class name. KeyModule
 * adds the same name to a multibound string set. Both use the identical literal, so the two must
 * be changed together.
 */
package com.melvitix.fusing.module.tourist.district.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DistrictViewModel_HiltModules {
  private DistrictViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel")
    public abstract ViewModel binds(DistrictViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel";
    }
  }
}
