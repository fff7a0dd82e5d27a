/*
 * Registers BusStopViewModel through two Dagger modules. BindsModule places the view model in a
 * String-keyed ViewModel map. KeyModule adds the matching key to a String set.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

// Hilt 模块类
public final class BusStopViewModel_HiltModules {
  /**
   * The private constructor shows the outer class only groups the nested modules and is never
   * instantiated.
   */
  private BusStopViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match KeyModule.provide's return value exactly, because both refer to the
     * same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel")
    public abstract ViewModel binds(BusStopViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this view model's key as one element of the shared String set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel";
    }
  }
}
