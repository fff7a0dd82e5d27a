/*
 * Registers FCMHistoryViewModel with Dagger through two modules: BindsModule places the view model
 * into a String-keyed ViewModel map under its qualified class name, and KeyModule adds that same
 * name to a String set.
 */
package com.melvitix.fusing.module.other.fcmHistory.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FCMHistoryViewModel_HiltModules {
  private FCMHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel")
    public abstract ViewModel binds(FCMHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey text in BindsModule, so both multibindings name the same
      // view model.
      return "com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel";
    }
  }
}
