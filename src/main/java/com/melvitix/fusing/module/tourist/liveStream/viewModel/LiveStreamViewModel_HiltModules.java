/*
 * Registers LiveStreamViewModel with Hilt's view-model multibindings. BindsModule puts the
 * instance into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that
 * same name to a string set. The two strings must match exactly, or the key set and the map would
 * disagree.
 */
package com.melvitix.fusing.module.tourist.liveStream.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LiveStreamViewModel_HiltModules {
  private LiveStreamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel")
    public abstract ViewModel binds(LiveStreamViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel";
    }
  }
}
