/*
 * Registers MissionViewModel with Hilt's ViewModel support. BindsModule adds the instance to a
 * ViewModel map, and KeyModule adds the identical class-name string to a key set.
 */
package com.melvitix.fusing.module.other.mission.mission.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MissionViewModel_HiltModules {
  private MissionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the KeyModule string, or the two multibindings would not match up.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel")
    public abstract ViewModel binds(MissionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel";
    }
  }
}
