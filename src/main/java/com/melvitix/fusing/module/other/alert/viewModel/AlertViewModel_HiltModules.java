/*
 * Registers AlertViewModel with the Hilt view-model lookup. KeyModule adds its fully qualified
 * class name to a string set, and BindsModule maps that same name to the view model typed as
 * ViewModel, so the two must agree.
 */
package com.melvitix.fusing.module.other.alert.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlertViewModel_HiltModules {
  private AlertViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey below, so the set entry and the map key name the same view
      // model.
      return "com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel")
    public abstract ViewModel binds(AlertViewModel viewModel);
  }
}
