/*
 * Supplies NewsRepository objects through Dagger's Factory interface, using a single factory
 * instance that holds no state.
 */
package com.melvitix.fusing.module.find.news.repo;

import dagger.internal.Factory;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  @Override
  public NewsRepository get() {
    // Returns a new repository each time; nothing is cached.
    return newInstance();
  }

  public static NewsRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewsRepository newInstance() {
    return new NewsRepository();
  }

  /**
   * The holder is initialised on the first create() call, so INSTANCE is built lazily and exactly
   * once.
   */
  private static final class InstanceHolder {
    private static final NewsRepository_Factory INSTANCE = new NewsRepository_Factory();
  }
}
