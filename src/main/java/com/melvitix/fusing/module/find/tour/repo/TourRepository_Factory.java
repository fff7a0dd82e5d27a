/*
 * Supplies TourRepository objects to Dagger. create() always returns the one shared factory held
 * in InstanceHolder, but get() and newInstance() build a new repository on every call.
 */
package com.melvitix.fusing.module.find.tour.repo;

import dagger.internal.Factory;

public final class TourRepository_Factory implements Factory<TourRepository> {
  @Override
  public TourRepository get() {
    return newInstance();
  }

  public static TourRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TourRepository newInstance() {
    return new TourRepository();
  }

  private static final class InstanceHolder {
    private static final TourRepository_Factory INSTANCE = new TourRepository_Factory();
  }
}
