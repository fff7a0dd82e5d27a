/*
 * Registers SubMissionViewModel with Hilt's ViewModel support. BindsModule maps the instance under
 * its class name, and KeyModule adds that same name to a key set.
 */
package com.melvitix.fusing.module.other.mission.subMission.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubMissionViewModel_HiltModules {
  private SubMissionViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the KeyModule string, so that both multibindings describe
     * one ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel")
    public abstract ViewModel binds(SubMissionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel";
    }
  }
}
