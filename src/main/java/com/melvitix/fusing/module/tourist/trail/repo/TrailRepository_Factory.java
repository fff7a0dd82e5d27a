/*
 * Supplies TrailRepository objects to Dagger. create() always returns one shared factory, built on
 * first use by the holder class. get() and newInstance() build a new repository on every call.
 */
package com.melvitix.fusing.module.tourist.trail.repo;

import dagger.internal.Factory;

public final class TrailRepository_Factory implements Factory<TrailRepository> {
  private static final class InstanceHolder {
    private static final TrailRepository_Factory INSTANCE = new TrailRepository_Factory();
  }

  @Override
  public TrailRepository get() {
    return newInstance();
  }

  public static TrailRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrailRepository newInstance() {
    return new TrailRepository();
  }
}
