/*
 * Supplies BusRepository objects to Dagger from one shared factory. Each get() call builds a new
 * repository that has no dependencies.
 */
package com.melvitix.fusing.module.guide.bus.repo;

import dagger.internal.Factory;

// Dagger 工厂类
public final class BusRepository_Factory implements Factory<BusRepository> {
  @Override
  public BusRepository get() {
    return newInstance();
  }

  public static BusRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BusRepository newInstance() {
    return new BusRepository();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first create() call, and class loading
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final BusRepository_Factory INSTANCE = new BusRepository_Factory();
  }
}
