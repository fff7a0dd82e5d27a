/*
 * Supplies AlertRepository objects to Dagger through a single shared factory, building a fresh
 * repository on each get.
 */
package com.melvitix.fusing.module.other.alert.repo;

import dagger.internal.Factory;

public final class AlertRepository_Factory implements Factory<AlertRepository> {
  @Override
  public AlertRepository get() {
    return newInstance();
  }

  public static AlertRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlertRepository newInstance() {
    return new AlertRepository();
  }

  /**
   * The holder is initialized only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AlertRepository_Factory INSTANCE = new AlertRepository_Factory();
  }
}
