/*
 * Supplies ExchangeRepository objects to Dagger. The repository needs no dependencies, so one
 * shared factory is handed out, yet each get call still builds a new repository.
 */
package com.melvitix.fusing.module.other.exchange.repo;

import dagger.internal.Factory;

public final class ExchangeRepository_Factory implements Factory<ExchangeRepository> {
  @Override
  public ExchangeRepository get() {
    return newInstance();
  }

  public static ExchangeRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExchangeRepository newInstance() {
    return new ExchangeRepository();
  }

  /**
   * The holder class defers building the single factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ExchangeRepository_Factory INSTANCE = new ExchangeRepository_Factory();
  }
}
