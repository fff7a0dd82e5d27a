/*
 * Dagger factory for RecentlyViewedRepository, which needs no dependencies. create() returns one
 * shared factory that is built lazily, and each get() goes through newInstance(), so every request
 * yields a new repository.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.repo;

import dagger.internal.Factory;

public final class RecentlyViewedRepository_Factory implements Factory<RecentlyViewedRepository> {
  @Override
  public RecentlyViewedRepository get() {
    return newInstance();
  }

  public static RecentlyViewedRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecentlyViewedRepository newInstance() {
    return new RecentlyViewedRepository();
  }

  private static final class InstanceHolder {
    private static final RecentlyViewedRepository_Factory INSTANCE = new RecentlyViewedRepository_Factory();
  }
}
