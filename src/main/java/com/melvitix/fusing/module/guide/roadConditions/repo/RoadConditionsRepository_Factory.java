/*
 * Supplies RoadConditionsRepository objects to Dagger through a stateless factory, of which one
 * instance is shared and created lazily.
 */
package com.melvitix.fusing.module.guide.roadConditions.repo;

import dagger.internal.Factory;

public final class RoadConditionsRepository_Factory implements Factory<RoadConditionsRepository> {
  @Override
  public RoadConditionsRepository get() {
    // Every call builds a fresh repository because this factory caches nothing, so sharing one
    // repository depends on how callers hold it.
    return newInstance();
  }

  public static RoadConditionsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoadConditionsRepository newInstance() {
    return new RoadConditionsRepository();
  }

  /**
   * The holder class loads only when create() first touches it, which gives lazy, thread-safe
   * setup under JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final RoadConditionsRepository_Factory INSTANCE = new RoadConditionsRepository_Factory();
  }
}
