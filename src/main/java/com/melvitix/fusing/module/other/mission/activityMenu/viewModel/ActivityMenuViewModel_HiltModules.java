/*
 * Registers ActivityMenuViewModel with Hilt's ViewModel support. BindsModule places the instance
 * into a ViewModel map keyed by class name, and KeyModule adds the same name to a key set.
 */
package com.melvitix.fusing.module.other.mission.activityMenu.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ActivityMenuViewModel_HiltModules {
  private ActivityMenuViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string in KeyModule.provide must stay identical, so that both multibindings
     * refer to the same entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel")
    public abstract ViewModel binds(ActivityMenuViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel";
    }
  }
}
