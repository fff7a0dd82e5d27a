/*
 * Registers FlowerViewModel with Hilt's view model machinery in two parts. BindsModule places it
 * in a multibound ViewModel map under its fully qualified class name. KeyModule contributes that
 * same name to a multibound string set. Both literals must stay identical.
 */
package com.melvitix.fusing.module.tourist.flower.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FlowerViewModel_HiltModules {
  private FlowerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel")
    public abstract ViewModel binds(FlowerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel";
    }
  }
}
