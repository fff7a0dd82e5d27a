/*
 * Registers RegisterViewModel with Hilt's ViewModel support. BindsModule puts the instance into a
 * ViewModel map, and KeyModule contributes a matching name to a key set. Both use the class's
 * fully qualified name.
 */
package com.melvitix.fusing.module.other.member.register.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegisterViewModel_HiltModules {
  private RegisterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey text must equal the value KeyModule.provide returns, or the set entry and the
     * map entry would name different ViewModels.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel")
    public abstract ViewModel binds(RegisterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel";
    }
  }
}
