/*
 * Registers FoodViewModel with Dagger twice: its instance goes into a map of ViewModel bindings
 * and its fully qualified class name into a set of strings.
 */
package com.melvitix.fusing.module.find.food.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FoodViewModel_HiltModules {
  private FoodViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected FoodViewModel into the ViewModel map under the string key, without
     * constructing anything itself.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.food.viewModel.FoodViewModel")
    public abstract ViewModel binds(FoodViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey above exactly, so the set entry and the map key name the same view
      // model.
      return "com.melvitix.fusing.module.find.food.viewModel.FoodViewModel";
    }
  }
}
