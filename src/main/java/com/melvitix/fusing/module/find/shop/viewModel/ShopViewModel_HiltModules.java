/*
 * Registers ShopViewModel with Hilt's ViewModel lookup. BindsModule puts the view model into a map
 * of ViewModel keyed by its fully qualified class name, and KeyModule adds the same name to a set
 * of keys.
 */
package com.melvitix.fusing.module.find.shop.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShopViewModel_HiltModules {
  private ShopViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel")
    public abstract ViewModel binds(ShopViewModel vm);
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
      return "com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel";
    }
  }
}
