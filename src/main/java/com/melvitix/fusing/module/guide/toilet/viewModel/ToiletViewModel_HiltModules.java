/*
 * Registers ToiletViewModel with Hilt in two modules: BindsModule adds the instance to a
 * String-keyed map of ViewModel, and KeyModule adds the same fully qualified class name to a
 * String set.
 */
package com.melvitix.fusing.module.guide.toilet.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ToiletViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, so this outer class only groups the two modules.
   */
  private ToiletViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel")
    public abstract ViewModel binds(ToiletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel";
    }
  }
}
