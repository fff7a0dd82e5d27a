/*
 * Registers IndexViewModel with the Hilt view-model lookup. KeyModule contributes its class name
 * to a string set, and BindsModule maps that same name to the view model as a ViewModel.
 */
package com.melvitix.fusing.module.home.index.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IndexViewModel_HiltModules {
  private IndexViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide( ) {
      // Must stay identical to the StringKey on binds below, or the set entry and map key would
      // name different things.
      return "com.melvitix.fusing.module.home.index.viewModel.IndexViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.home.index.viewModel.IndexViewModel")
    public abstract ViewModel binds(IndexViewModel viewModel);
  }
}
