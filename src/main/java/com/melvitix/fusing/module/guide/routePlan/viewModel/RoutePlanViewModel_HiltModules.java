/*
 * Registers RoutePlanViewModel with Hilt's view-model lookup. KeyModule adds its class-name key to
 * a string set, and BindsModule places the injected instance into a ViewModel map under the
 * identical key.
 */
package com.melvitix.fusing.module.guide.routePlan.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RoutePlanViewModel_HiltModules {
  private RoutePlanViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the StringKey on BindsModule.binds, otherwise the set
      // and the map would name different entries.
      String key = "com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel";
      return key;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Having no body, the method lets Dagger pass the injected RoutePlanViewModel through as a
     * ViewModel map value.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel")
    public abstract ViewModel binds(RoutePlanViewModel vm);
  }
}
