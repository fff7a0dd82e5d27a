/*
 * Registers RoutesViewModel with Hilt's view-model lookup. One module contributes the class-name
 * key to a string set, and the other binds the injected instance into a ViewModel map under the
 * same key.
 */
package com.melvitix.fusing.module.guide.routes.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoutesViewModel_HiltModules {
  private RoutesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal must equal the StringKey on BindsModule.binds exactly, otherwise the key set
      // and the map would not refer to the same view model.
      String key = "com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel";
      return key;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The bodiless method lets Dagger expose the injected RoutesViewModel directly as a ViewModel
     * map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel")
    public abstract ViewModel binds(RoutesViewModel vm);
  }
}
