/*
 * Supplies RoutesRepository objects to Dagger through one shared, lazily created, stateless
 * factory.
 */
package com.melvitix.fusing.module.guide.routes.repo;

import dagger.internal.Factory;

public final class RoutesRepository_Factory implements Factory<RoutesRepository> {
  @Override
  public RoutesRepository get() {
    // A new repository is built on every call because nothing is cached, so sharing depends on how
    // the result is held.
    return newInstance();
  }

  public static RoutesRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoutesRepository newInstance() {
    return new RoutesRepository();
  }

  /**
   * The holder class loads on the first create() call, making the singleton lazy and thread-safe
   * by JVM class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final RoutesRepository_Factory INSTANCE = new RoutesRepository_Factory();
  }
}
