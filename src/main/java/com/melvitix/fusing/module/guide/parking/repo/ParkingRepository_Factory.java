/*
 * Creates ParkingRepository objects for Dagger with no inputs. create always hands out the one
 * factory held in InstanceHolder, yet each get call goes through newInstance and constructs a new
 * repository.
 */
package com.melvitix.fusing.module.guide.parking.repo;

import dagger.internal.Factory;

public final class ParkingRepository_Factory implements Factory<ParkingRepository> {
  @Override
  public ParkingRepository get() {
    return newInstance();
  }

  public static ParkingRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParkingRepository newInstance() {
    return new ParkingRepository();
  }

  private static final class InstanceHolder {
    private static final ParkingRepository_Factory INSTANCE = new ParkingRepository_Factory();
  }
}
