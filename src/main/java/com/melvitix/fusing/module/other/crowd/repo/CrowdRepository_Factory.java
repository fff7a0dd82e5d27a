/*
 * Supplies CrowdRepository objects to Dagger through one shared factory, constructing a new
 * repository on every get.
 */
package com.melvitix.fusing.module.other.crowd.repo;

import dagger.internal.Factory;

public final class CrowdRepository_Factory implements Factory<CrowdRepository> {
  @Override
  public CrowdRepository get() {
    return newInstance();
  }

  public static CrowdRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrowdRepository newInstance() {
    return new CrowdRepository();
  }

  /**
   * Initialized by the JVM on first access, so the factory exists only once create is called.
   */
  private static final class InstanceHolder {
    private static final CrowdRepository_Factory INSTANCE = new CrowdRepository_Factory();
  }
}
