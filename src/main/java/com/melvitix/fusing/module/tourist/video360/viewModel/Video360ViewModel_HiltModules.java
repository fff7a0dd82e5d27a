/*
 * Registers Video360ViewModel with Hilt through two Dagger modules. BindsModule puts the instance
 * into a ViewModel map keyed by the class name. KeyModule adds that same name to a set of string
 * keys.
 */
package com.melvitix.fusing.module.tourist.video360.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class Video360ViewModel_HiltModules {
  private Video360ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel")
    public abstract ViewModel binds(Video360ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This string must stay identical to the StringKey on binds(), so that the set entry matches
     * the map key.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel";
    }
  }
}
