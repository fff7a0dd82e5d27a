/*
 * Supplies UBikeRepository objects to Dagger: create returns one shared factory, and each get call
 * makes a new repository through newInstance, which needs no arguments.
 */
package com.melvitix.fusing.module.guide.ubike.repo;

import dagger.internal.Factory;

public final class UBikeRepository_Factory implements Factory<UBikeRepository> {
  @Override
  public UBikeRepository get() {
    return newInstance();
  }

  public static UBikeRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UBikeRepository newInstance() {
    return new UBikeRepository();
  }

  /**
   * The holder defers building the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final UBikeRepository_Factory INSTANCE = new UBikeRepository_Factory();
  }
}
