/*
 * Supplies CouponRepository objects through Dagger's Factory interface, using one shared factory
 * instance that holds no state.
 */
package com.melvitix.fusing.module.find.coupon.repo;

import dagger.internal.Factory;

public final class CouponRepository_Factory implements Factory<CouponRepository> {
  @Override
  public CouponRepository get() {
    // Every call builds a new repository; no instance is cached here.
    return newInstance();
  }

  public static CouponRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CouponRepository newInstance() {
    return new CouponRepository();
  }

  /**
   * The holder class is initialised on the first call to create(), so the single INSTANCE is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final CouponRepository_Factory INSTANCE = new CouponRepository_Factory();
  }
}
