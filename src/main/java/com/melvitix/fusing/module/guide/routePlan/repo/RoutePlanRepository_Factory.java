/*
 * Supplies RoutePlanRepository objects to Dagger through one lazily created, stateless factory
 * instance.
 */
package com.melvitix.fusing.module.guide.routePlan.repo;

import dagger.internal.Factory;

public final class RoutePlanRepository_Factory implements Factory<RoutePlanRepository> {
  @Override
  public RoutePlanRepository get() {
    // Every call builds a new repository because nothing is cached here, so any single-instance
    // behavior comes from whoever holds the result.
    return newInstance();
  }

  public static RoutePlanRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoutePlanRepository newInstance() {
    return new RoutePlanRepository();
  }

  /**
   * The holder class is initialized only on the first create() call, so the JVM makes the
   * singleton lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final RoutePlanRepository_Factory INSTANCE = new RoutePlanRepository_Factory();
  }
}
