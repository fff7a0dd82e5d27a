/*
 * Registers RaiderMapViewModel with Hilt under its fully qualified class name. KeyModule adds the
 * name once as a set entry, and BindsModule uses it as the map key for the ViewModel binding.
 */
package com.melvitix.fusing.module.other.raiderMap.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RaiderMapViewModel_HiltModules {
  private RaiderMapViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The method is abstract because Dagger supplies the RaiderMapViewModel instance itself and
     * stores it under this key, which must equal KeyModule's string.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel")
    public abstract ViewModel binds(RaiderMapViewModel vm);
  }
}
