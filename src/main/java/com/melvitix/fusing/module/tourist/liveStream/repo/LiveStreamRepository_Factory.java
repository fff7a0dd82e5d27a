/*
 * Supplies LiveStreamRepository objects to Dagger through one shared factory that create returns,
 * while get and newInstance build a new repository on every call.
 */
package com.melvitix.fusing.module.tourist.liveStream.repo;

import dagger.internal.Factory;

public final class LiveStreamRepository_Factory implements Factory<LiveStreamRepository> {
  @Override
  public LiveStreamRepository get() {
    return newInstance();
  }

  public static LiveStreamRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LiveStreamRepository newInstance() {
    return new LiveStreamRepository();
  }

  /**
   * Holder idiom: the shared factory is built only when create first touches this class, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final LiveStreamRepository_Factory INSTANCE = new LiveStreamRepository_Factory();
  }
}
