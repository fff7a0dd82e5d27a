/*
 * Supplies RegisterRepository objects to Dagger. Every get call builds a new repository, while
 * create always hands back one shared factory.
 */
package com.melvitix.fusing.module.other.member.register.repo;

import dagger.internal.Factory;

public final class RegisterRepository_Factory implements Factory<RegisterRepository> {
  @Override
  public RegisterRepository get() {
    return newInstance();
  }

  public static RegisterRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterRepository newInstance() {
    return new RegisterRepository();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE, through
   * JVM lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final RegisterRepository_Factory INSTANCE = new RegisterRepository_Factory();
  }
}
