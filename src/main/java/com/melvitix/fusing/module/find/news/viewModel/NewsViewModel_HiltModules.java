/*
 * Registers NewsViewModel with Dagger in two multibindings: its instance goes into a map of
 * ViewModel bindings and its fully qualified class name into a set of strings.
 */
package com.melvitix.fusing.module.find.news.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsViewModel_HiltModules {
  private NewsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected NewsViewModel to the ViewModel map under the string key; nothing is built
     * here.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.news.viewModel.NewsViewModel")
    public abstract ViewModel binds(NewsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the map key above, which links this set entry to the bound view model.
      return "com.melvitix.fusing.module.find.news.viewModel.NewsViewModel";
    }
  }
}
