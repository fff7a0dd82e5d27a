/*
 * Supplies GooglePlaceRepository objects through Dagger's Factory interface. The factory itself is
 * one lazily created instance, but each get() or newInstance() call constructs a new repository
 * that takes no arguments.
 */
package com.melvitix.fusing.module.other.googlePlace.repo;

import dagger.internal.Factory;

public final class GooglePlaceRepository_Factory implements Factory<GooglePlaceRepository> {
  @Override
  public GooglePlaceRepository get() {
    return newInstance();
  }

  public static GooglePlaceRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePlaceRepository newInstance() {
    return new GooglePlaceRepository();
  }

  private static final class InstanceHolder {
    private static final GooglePlaceRepository_Factory INSTANCE = new GooglePlaceRepository_Factory();
  }
}
