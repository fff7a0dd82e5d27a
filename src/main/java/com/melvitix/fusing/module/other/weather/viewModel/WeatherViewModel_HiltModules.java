/*
 * Two Dagger modules that register WeatherViewModel for lookup. BindsModule puts it into a
 * string-keyed ViewModel map, and KeyModule adds the same class-name string to a key set.
 */
package com.melvitix.fusing.module.other.weather.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WeatherViewModel_HiltModules {
  private WeatherViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay identical to KeyModule's set entry so that the two stay paired.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel")
    public abstract ViewModel binds(WeatherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel";
    }
  }
}
