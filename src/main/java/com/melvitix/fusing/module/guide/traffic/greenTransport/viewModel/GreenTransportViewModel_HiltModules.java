/*
 * Registers GreenTransportViewModel with Hilt: BindsModule puts the instance into a String-keyed
 * ViewModel map, and KeyModule contributes the same fully qualified class name to a String set, so
 * both use an identical key.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GreenTransportViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only holds the nested modules.
   */
  private GreenTransportViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel")
    public abstract ViewModel binds(GreenTransportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoSet
    public static String provide() {
      // The returned text must stay identical to the StringKey on binds above, since both name the
      // same view model.
      return "com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel";
    }
  }
}
