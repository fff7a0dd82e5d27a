/*
 * Registers IntelligentMapViewModel with Hilt in two halves. BindsModule puts the view model into
 * a map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to
 * a set of strings. The two literals must stay identical, or the key set and the map would
 * disagree.
 */
package com.melvitix.fusing.module.guide.intelligentMap.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IntelligentMapViewModel_HiltModules {
  private IntelligentMapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel")
    public abstract ViewModel binds(IntelligentMapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel";
    }
  }
}
