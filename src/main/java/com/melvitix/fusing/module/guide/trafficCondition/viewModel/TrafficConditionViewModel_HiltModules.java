/*
 * Registers TrafficConditionViewModel with Hilt: BindsModule maps the class name to the instance
 * in a ViewModel map, while KeyModule adds that same fully qualified class name to a String set.
 */
package com.melvitix.fusing.module.guide.trafficCondition.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrafficConditionViewModel_HiltModules {
  /**
   * The private constructor prevents instances, since the outer class only groups modules.
   */
  private TrafficConditionViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel")
    public abstract ViewModel binds(TrafficConditionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoSet
    public static String provide() {
      // The returned text must match the StringKey on binds, because both identify the same view
      // model.
      return "com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel";
    }
  }
}
