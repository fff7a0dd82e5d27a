/*
 * Registers UBikeViewModel with Hilt: BindsModule adds the instance to a String-keyed ViewModel
 * map, and KeyModule adds the matching fully qualified class name to a String set.
 */
package com.melvitix.fusing.module.guide.ubike.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UBikeViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only groups modules.
   */
  private UBikeViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel")
    public abstract ViewModel binds(UBikeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey on binds, since both name this view model.
      return "com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel";
    }
  }
}
