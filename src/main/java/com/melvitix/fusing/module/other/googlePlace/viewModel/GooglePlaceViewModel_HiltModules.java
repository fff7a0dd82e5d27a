/*
 * Registers GooglePlaceViewModel with Dagger through two modules: BindsModule contributes the view
 * model to a String-keyed ViewModel map under its qualified class name, while KeyModule adds that
 * same name to a String set.
 */
package com.melvitix.fusing.module.other.googlePlace.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GooglePlaceViewModel_HiltModules {
  private GooglePlaceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel")
    public abstract ViewModel binds(GooglePlaceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey text in BindsModule so the set entry and the map key
      // name the same class.
      return "com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel";
    }
  }
}
