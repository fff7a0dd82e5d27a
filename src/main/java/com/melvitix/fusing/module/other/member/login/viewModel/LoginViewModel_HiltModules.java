/*
 * Registers LoginViewModel with Hilt's ViewModel support through two Dagger modules. One binds the
 * instance into a map of ViewModels, and the other adds a key to a set of names. Both use the same
 * fully qualified class name.
 */
package com.melvitix.fusing.module.other.member.login.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must stay identical to the string KeyModule returns, so that the set entry and
     * the map entry refer to the same ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel";
    }
  }
}
