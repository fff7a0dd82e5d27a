/*
 * Registers ProfileViewModel with Hilt. KeyModule contributes its fully qualified class name to a
 * string set, and BindsModule maps that same name to the view model in a map of ViewModel
 * bindings.
 */
package com.melvitix.fusing.module.other.profile.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey below exactly, so renaming or moving the class requires updating
      // both strings.
      return "com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
