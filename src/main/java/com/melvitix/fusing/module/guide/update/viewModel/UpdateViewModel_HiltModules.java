/*
 * Registers UpdateViewModel with the Hilt view-model lookup. KeyModule adds its fully qualified
 * class name to a set of strings, and BindsModule puts the view model into a map from that same
 * name to ViewModel, so a lookup by the name yields an UpdateViewModel.
 */
package com.melvitix.fusing.module.guide.update.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UpdateViewModel_HiltModules {
  private UpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide( ) {
      // Kept equal to the StringKey below, so the set entry and the map key name the same view
      // model.
      return "com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel")
    public abstract ViewModel binds(UpdateViewModel viewModel);
  }
}
