/*
 * Supplies ScenicRepository objects to Dagger. create always returns one shared factory, while
 * every get call builds a fresh repository with no arguments.
 */
package com.melvitix.fusing.module.find.scenic.repo;

import dagger.internal.Factory;

public final class ScenicRepository_Factory implements Factory<ScenicRepository> {
  @Override
  public ScenicRepository get() {
    return newInstance();
  }

  public static ScenicRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScenicRepository newInstance() {
    return new ScenicRepository();
  }

  /**
   * The holder class defers building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final ScenicRepository_Factory INSTANCE = new ScenicRepository_Factory();
  }
}
