/*
 * Registers MapViewModel through two Dagger modules. BindsModule adds the instance to a ViewModel
 * map keyed by the class's full name, and KeyModule supplies that identical name to a set of
 * strings.
 */
package com.melvitix.fusing.module.find.shared.map.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MapViewModel_HiltModules {
  private MapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here and the KeyModule string must match exactly; both spell out MapViewModel's full
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel")
    public abstract ViewModel binds(MapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel";
    }
  }
}
