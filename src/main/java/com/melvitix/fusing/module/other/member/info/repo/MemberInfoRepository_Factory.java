/*
 * Supplies MemberInfoRepository objects through Dagger's Factory interface. One shared factory
 * comes from create(), yet every get() or newInstance() builds a new repository with no arguments.
 */
package com.melvitix.fusing.module.other.member.info.repo;

import dagger.internal.Factory;

public final class MemberInfoRepository_Factory implements Factory<MemberInfoRepository> {
  @Override
  public MemberInfoRepository get() {
    return newInstance();
  }

  public static MemberInfoRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemberInfoRepository newInstance() {
    return new MemberInfoRepository();
  }

  private static final class InstanceHolder {
    private static final MemberInfoRepository_Factory INSTANCE = new MemberInfoRepository_Factory();
  }
}
