/*
 * Creates TouristPointRepository through its no-argument constructor. The factory holds no state,
 * so create() hands out one shared factory from InstanceHolder, while get() still builds a new
 * repository on every call.
 */
package com.melvitix.fusing.module.tourist.scenicArea.repo;

import dagger.internal.Factory;

public final class TouristPointRepository_Factory implements Factory<TouristPointRepository> {
  @Override
  public TouristPointRepository get() {
    return newInstance();
  }

  public static TouristPointRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TouristPointRepository newInstance() {
    return new TouristPointRepository();
  }

  private static final class InstanceHolder {
    private static final TouristPointRepository_Factory INSTANCE = new TouristPointRepository_Factory();
  }
}
