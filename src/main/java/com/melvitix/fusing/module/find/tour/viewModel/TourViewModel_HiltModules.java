/*
 * Registers TourViewModel with Hilt's ViewModel lookup. BindsModule puts the view model into a map
 * of ViewModel keyed by its fully qualified class name, and KeyModule adds the same name to a set
 * of keys.
 */
package com.melvitix.fusing.module.find.tour.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TourViewModel_HiltModules {
  private TourViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.tour.viewModel.TourViewModel")
    public abstract ViewModel binds(TourViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the @StringKey in BindsModule, so the key set and the map name
      // the same class.
      return "com.melvitix.fusing.module.find.tour.viewModel.TourViewModel";
    }
  }
}
