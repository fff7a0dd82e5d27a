/*
 * Registers MemberUpdateViewModel with Dagger through two modules: BindsModule puts the view model
 * into a String-keyed ViewModel map under its qualified class name, while KeyModule adds that
 * identical name to a String set.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemberUpdateViewModel_HiltModules {
  private MemberUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel")
    public abstract ViewModel binds(MemberUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the @StringKey text in BindsModule so the set entry and the map key point at
      // the same view model.
      return "com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel";
    }
  }
}
