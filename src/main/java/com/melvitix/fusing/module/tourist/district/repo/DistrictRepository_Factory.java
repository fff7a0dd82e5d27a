/*
 * Supplies DistrictRepository objects to Dagger through one shared factory that create returns,
 * while get and newInstance build a brand-new repository on every call.
 */
package com.melvitix.fusing.module.tourist.district.repo;

import dagger.internal.Factory;

public final class DistrictRepository_Factory implements Factory<DistrictRepository> {
  @Override
  public DistrictRepository get() {
    return newInstance();
  }

  public static DistrictRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DistrictRepository newInstance() {
    return new DistrictRepository();
  }

  /**
   * Holder idiom: the shared factory is built only when create first touches this class, and Java
   * class initialization makes that happen exactly once.
   */
  private static final class InstanceHolder {
    private static final DistrictRepository_Factory INSTANCE = new DistrictRepository_Factory();
  }
}
