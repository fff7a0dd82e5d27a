/*
 * Registers AreaViewModel with Hilt's view-model multibindings. BindsModule puts the instance into
 * a ViewModel map under its fully qualified class name, and KeyModule contributes the identical
 * name to a string set. Both strings must stay identical for the lookup to find the binding.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AreaViewModel_HiltModules {
  private AreaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel")
    public abstract ViewModel binds(AreaViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel";
    }
  }
}
