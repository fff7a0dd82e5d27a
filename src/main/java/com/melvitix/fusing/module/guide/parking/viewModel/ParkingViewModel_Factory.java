/*
 * Builds ParkingViewModel objects for Dagger around an IParking repository provider. get reads the
 * provider on every call and passes the result to newInstance, so each request yields a new view
 * model. newInstance can also be called directly with a repository already in hand.
 */
package com.melvitix.fusing.module.guide.parking.viewModel;

import com.melvitix.fusing.module.guide.parking.repo.IParking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkingViewModel_Factory implements Factory<ParkingViewModel> {
  private final Provider<IParking> repoProvider;

  public ParkingViewModel_Factory(Provider<IParking> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ParkingViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static ParkingViewModel_Factory create(Provider<IParking> repoProvider) {
    return new ParkingViewModel_Factory(repoProvider);
  }

  public static ParkingViewModel newInstance(IParking repo) {
    return new ParkingViewModel(repo);
  }
}
