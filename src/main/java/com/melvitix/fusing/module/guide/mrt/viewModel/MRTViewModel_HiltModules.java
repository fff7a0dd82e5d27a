/*
 * Registers MRTViewModel with Hilt in two parts. BindsModule places it in a map of ViewModel keyed
 * by its fully qualified class name, and KeyModule adds that same name to a string set. Both
 * literals must match exactly for the set entry to line up with the map key.
 */
package com.melvitix.fusing.module.guide.mrt.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MRTViewModel_HiltModules {
  private MRTViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel")
    public abstract ViewModel binds(MRTViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel";
    }
  }
}
