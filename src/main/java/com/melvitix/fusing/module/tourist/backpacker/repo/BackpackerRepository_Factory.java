/*
 * Dagger factory for BackpackerRepository with no dependencies. create() returns one lazily built
 * shared factory, and each get() calls newInstance(), so every request produces a new repository.
 */
package com.melvitix.fusing.module.tourist.backpacker.repo;

import dagger.internal.Factory;

public final class BackpackerRepository_Factory implements Factory<BackpackerRepository> {
  @Override
  public BackpackerRepository get() {
    return newInstance();
  }

  public static BackpackerRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackpackerRepository newInstance() {
    return new BackpackerRepository();
  }

  private static final class InstanceHolder {
    private static final BackpackerRepository_Factory INSTANCE = new BackpackerRepository_Factory();
  }
}
