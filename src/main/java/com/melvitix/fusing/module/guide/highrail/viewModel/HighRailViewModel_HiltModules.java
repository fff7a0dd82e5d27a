/*
 * Registers HighRailViewModel through two Dagger modules. BindsModule puts the view model into a
 * String-keyed map of ViewModel. KeyModule adds the same key string to a String set.
 */
package com.melvitix.fusing.module.guide.highrail.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

// Hilt 模块类
public final class HighRailViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the nested modules and is never
   * instantiated.
   */
  private HighRailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule.provide returns, because both name the same
     * view model, so edit them together.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel")
    public abstract ViewModel binds(HighRailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the key to a set, so each view model registered this way adds one entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel";
    }
  }
}
