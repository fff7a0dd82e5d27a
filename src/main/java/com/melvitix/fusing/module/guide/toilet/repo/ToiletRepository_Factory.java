/*
 * Supplies ToiletRepository objects to Dagger: create always returns one shared factory, and each
 * get call builds a new repository through newInstance, which needs no dependencies.
 */
package com.melvitix.fusing.module.guide.toilet.repo;

import dagger.internal.Factory;

public final class ToiletRepository_Factory implements Factory<ToiletRepository> {
  @Override
  public ToiletRepository get() {
    return newInstance();
  }

  public static ToiletRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ToiletRepository newInstance() {
    return new ToiletRepository();
  }

  /**
   * Java initializes this holder class only when create first reads INSTANCE, so the shared
   * factory is made lazily and once.
   */
  private static final class InstanceHolder {
    private static final ToiletRepository_Factory INSTANCE = new ToiletRepository_Factory();
  }
}
