/*
 * Registers ScenicViewModel through two Dagger modules. BindsModule puts the instance into a map
 * of ViewModel keyed by the class's full name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.melvitix.fusing.module.find.scenic.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScenicViewModel_HiltModules {
  private ScenicViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule returns must be the same full class name, so a change
     * to one must be made to the other.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel")
    public abstract ViewModel binds(ScenicViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel";
    }
  }
}
