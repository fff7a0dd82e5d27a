/*
 * Registers NotificationHistoryViewModel with Hilt under its fully qualified class name. KeyModule
 * adds that name to a set of strings, and BindsModule maps the same name to the view model in a
 * map of ViewModel bindings.
 */
package com.melvitix.fusing.module.other.notificationHistory.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationHistoryViewModel_HiltModules {
  private NotificationHistoryViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey below exactly, so renaming or moving the class requires updating
      // both.
      return "com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel")
    public abstract ViewModel binds(NotificationHistoryViewModel vm);
  }
}
