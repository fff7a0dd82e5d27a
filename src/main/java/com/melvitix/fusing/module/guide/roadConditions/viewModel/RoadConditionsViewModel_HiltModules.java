/*
 * Registers RoadConditionsViewModel with Hilt's view-model lookup through two modules. One adds
 * the class-name key to a string set, and the other binds the instance into a ViewModel map under
 * that same key.
 */
package com.melvitix.fusing.module.guide.roadConditions.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoadConditionsViewModel_HiltModules {
  private RoadConditionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal must match the StringKey in BindsModule character for character, or the key
      // set and the map would disagree about this view model.
      String key = "com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel";
      return key;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method has no body: Dagger hands the injected view model over as a plain
     * ViewModel entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel")
    public abstract ViewModel binds(RoadConditionsViewModel vm);
  }
}
