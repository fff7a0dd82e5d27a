/*
 * Creates MRTRepository objects for Dagger with no dependencies. The factory itself is a single
 * shared instance from a holder class, but every get or newInstance call builds a new repository.
 */
package com.melvitix.fusing.module.guide.mrt.repo;

import dagger.internal.Factory;

public final class MRTRepository_Factory implements Factory<MRTRepository> {
  @Override
  public MRTRepository get() {
    return newInstance();
  }

  public static MRTRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MRTRepository newInstance() {
    return new MRTRepository();
  }

  private static final class InstanceHolder {
    private static final MRTRepository_Factory INSTANCE = new MRTRepository_Factory();
  }
}
