/*
 * Exposes KeyModule.provide as a Dagger Factory of String: it supplies the CouponViewModel class
 * name to the view-model key set through one shared instance, and get delegates to the static provide.
 */
package com.melvitix.fusing.module.find.coupon.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CouponViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CouponViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CouponViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
