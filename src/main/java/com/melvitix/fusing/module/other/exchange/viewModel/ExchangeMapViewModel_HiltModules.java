/*
 * Registers ExchangeMapViewModel with Dagger multibindings under its fully qualified class name.
 * BindsModule puts the view model into a map of ViewModel keyed by that string, and KeyModule adds
 * the same string to a set. The two literals must stay identical, or a key in the set will not
 * find its map entry.
 */
package com.melvitix.fusing.module.other.exchange.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExchangeMapViewModel_HiltModules {
  private ExchangeMapViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel")
    public abstract ViewModel binds(ExchangeMapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel";
    }
  }
}
