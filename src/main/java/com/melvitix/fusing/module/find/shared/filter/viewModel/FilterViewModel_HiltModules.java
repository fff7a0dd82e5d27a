/*
 * Registers FilterViewModel through two Dagger modules. BindsModule places the instance into a
 * ViewModel map under the class's full name, and KeyModule contributes that same name to a set of
 * strings.
 */
package com.melvitix.fusing.module.find.shared.filter.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilterViewModel_HiltModules {
  private FilterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string in KeyModule; they name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel")
    public abstract ViewModel binds(FilterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel";
    }
  }
}
