/*
 * Supplies UpdateRepository objects to Dagger through one shared, stateless factory, and every get
 * call builds a new repository.
 */
package com.melvitix.fusing.module.guide.update.repo;

import dagger.internal.Factory;

public final class UpdateRepository_Factory implements Factory<UpdateRepository> {
  @Override
  public UpdateRepository get() {
    return newInstance();
  }

  public static UpdateRepository_Factory create() {
    // Returns the single factory, which is created once, on first access to InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static UpdateRepository newInstance() {
    return new UpdateRepository();
  }

  /**
   * The JVM initializes this holder only when create first touches it.
   */
  private static final class InstanceHolder {
    private static final UpdateRepository_Factory INSTANCE = new UpdateRepository_Factory();
  }
}
