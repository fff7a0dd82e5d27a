/*
 * Supplies StayRepository objects to Dagger. create() always returns the one shared factory held
 * in InstanceHolder, but get() and newInstance() build a new repository on every call.
 */
package com.melvitix.fusing.module.find.stay.repo;

import dagger.internal.Factory;

public final class StayRepository_Factory implements Factory<StayRepository> {
  @Override
  public StayRepository get() {
    return newInstance();
  }

  public static StayRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StayRepository newInstance() {
    return new StayRepository();
  }

  private static final class InstanceHolder {
    private static final StayRepository_Factory INSTANCE = new StayRepository_Factory();
  }
}
