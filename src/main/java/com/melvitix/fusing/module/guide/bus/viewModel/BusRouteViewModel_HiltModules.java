/*
 * Registers BusRouteViewModel through two Dagger modules. BindsModule maps the key string to the
 * view model as a ViewModel. KeyModule adds that same key string to a String set.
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
public final class BusRouteViewModel_HiltModules {
  /**
   * Holds only the nested modules. The private constructor keeps the outer class from being
   * instantiated.
   */
  private BusRouteViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string KeyModule.provide returns, since both
     * registrations refer to one view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel")
    public abstract ViewModel binds(BusRouteViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Each registered view model contributes its key once to the shared String set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel";
    }
  }
}
