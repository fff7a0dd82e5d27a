/*
 * Creates TouristAreaRepository through its no-argument constructor. The factory holds no state,
 * so create() hands out one shared factory from InstanceHolder, while get() still builds a new
 * repository on every call.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo;

import dagger.internal.Factory;

public final class TouristAreaRepository_Factory implements Factory<TouristAreaRepository> {
  @Override
  public TouristAreaRepository get() {
    return newInstance();
  }

  public static TouristAreaRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TouristAreaRepository newInstance() {
    return new TouristAreaRepository();
  }

  private static final class InstanceHolder {
    private static final TouristAreaRepository_Factory INSTANCE = new TouristAreaRepository_Factory();
  }
}
