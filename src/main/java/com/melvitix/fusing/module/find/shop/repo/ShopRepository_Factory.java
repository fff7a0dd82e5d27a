/*
 * Supplies ShopRepository objects to Dagger. create() always returns the one shared factory held
 * in InstanceHolder, but get() and newInstance() build a new repository on every call.
 */
package com.melvitix.fusing.module.find.shop.repo;

import dagger.internal.Factory;

public final class ShopRepository_Factory implements Factory<ShopRepository> {
  @Override
  public ShopRepository get() {
    return newInstance();
  }

  public static ShopRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShopRepository newInstance() {
    return new ShopRepository();
  }

  private static final class InstanceHolder {
    private static final ShopRepository_Factory INSTANCE = new ShopRepository_Factory();
  }
}
