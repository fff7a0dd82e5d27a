/*
 * Two Dagger modules that register RecentlyViewedViewModel for lookup. BindsModule adds it to a
 * string-keyed ViewModel map, and KeyModule adds the same class-name string to a set of keys.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RecentlyViewedViewModel_HiltModules {
  private RecentlyViewedViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must stay identical to KeyModule's set entry so that both refer to the same
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel")
    public abstract ViewModel binds(RecentlyViewedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel";
    }
  }
}
