/*
 * Supplies MissionRepository objects to Dagger. Every get call builds a new repository, and create
 * returns one shared factory held in a lazily loaded holder class.
 */
package com.melvitix.fusing.module.other.mission.mission.repo;

import dagger.internal.Factory;

public final class MissionRepository_Factory implements Factory<MissionRepository> {
  @Override
  public MissionRepository get() {
    return newInstance();
  }

  public static MissionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MissionRepository newInstance() {
    return new MissionRepository();
  }

  private static final class InstanceHolder {
    private static final MissionRepository_Factory INSTANCE = new MissionRepository_Factory();
  }
}
