/*
 * Registers EventViewModel with Dagger twice: its instance goes into a map of ViewModel bindings
 * and its fully qualified class name into a set of strings.
 */
package com.melvitix.fusing.module.find.event.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EventViewModel_HiltModules {
  private EventViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected EventViewModel to the ViewModel map under the string key, without creating
     * anything itself.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.event.viewModel.EventViewModel")
    public abstract ViewModel binds(EventViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the StringKey above; keeping the two identical is what ties the set entry to
      // the bound view model.
      return "com.melvitix.fusing.module.find.event.viewModel.EventViewModel";
    }
  }
}
