/*
 * Registers CouponViewModel with Dagger in two multibindings: the instance goes into a map of
 * ViewModel bindings and its class name into a set of strings, both under the same fully qualified
 * name.
 */
package com.melvitix.fusing.module.find.coupon.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CouponViewModel_HiltModules {
  private CouponViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Creates no object itself; it places the injected CouponViewModel into the ViewModel map
     * under the string key.
     */
    @Binds
    @IntoMap
    @StringKey("com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel")
    public abstract ViewModel binds(CouponViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the map key above, which is what pairs this set entry with the bound view
      // model.
      return "com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel";
    }
  }
}
