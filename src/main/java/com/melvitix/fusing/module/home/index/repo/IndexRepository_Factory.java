/*
 * Supplies IndexRepository objects to Dagger through a single shared factory, building a new
 * repository on every get call.
 */
package com.melvitix.fusing.module.home.index.repo;

import dagger.internal.Factory;

public final class IndexRepository_Factory implements Factory<IndexRepository> {
  @Override
  public IndexRepository get() {
    return newInstance();
  }

  public static IndexRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IndexRepository newInstance() {
    return new IndexRepository();
  }

  /**
   * Class loading defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final IndexRepository_Factory INSTANCE = new IndexRepository_Factory();
  }
}
