/*
 * Registers CrowdViewModel with the Hilt view-model lookup. KeyModule contributes its class name
 * to a string set, and BindsModule maps the same name to the view model as a ViewModel, so both
 * strings must match.
 */
package com.melvitix.fusing.module.other.crowd.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CrowdViewModel_HiltModules {
  private CrowdViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide( ) {
      // Must match the StringKey on binds below exactly, as both identify the same view model.
      return "com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel")
    public abstract ViewModel binds(CrowdViewModel viewModel);
  }
}
