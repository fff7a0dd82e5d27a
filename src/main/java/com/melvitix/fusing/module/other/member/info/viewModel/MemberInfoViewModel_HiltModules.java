/*
 * Registers MemberInfoViewModel with Dagger through two modules: BindsModule places the view model
 * into a String-keyed ViewModel map under its qualified class name, and KeyModule contributes the
 * same name to a String set.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemberInfoViewModel_HiltModules {
  private MemberInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel")
    public abstract ViewModel binds(MemberInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the @StringKey text in BindsModule exactly so both multibindings refer to
      // this view model.
      return "com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel";
    }
  }
}
