/*
 * Supplies FlowerRepository objects to Dagger through one shared factory that create returns,
 * while get and newInstance build a brand-new repository each call.
 */
package com.melvitix.fusing.module.tourist.flower.repo;

import dagger.internal.Factory;

public final class FlowerRepository_Factory implements Factory<FlowerRepository> {
  @Override
  public FlowerRepository get() {
    return newInstance();
  }

  public static FlowerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlowerRepository newInstance() {
    return new FlowerRepository();
  }

  /**
   * Holder idiom: the shared factory is created only when create first loads this class, exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final FlowerRepository_Factory INSTANCE = new FlowerRepository_Factory();
  }
}
