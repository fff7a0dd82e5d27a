/*
 * Builds UBikeViewModel objects for Dagger by taking an IUBike from the stored provider on each
 * get call and passing it to the view model's constructor via newInstance.
 */
package com.melvitix.fusing.module.guide.ubike.viewModel;

import com.melvitix.fusing.module.guide.ubike.repo.IUBike;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UBikeViewModel_Factory implements Factory<UBikeViewModel> {
  private final Provider<IUBike> repoProvider;

  public UBikeViewModel_Factory(Provider<IUBike> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UBikeViewModel get() {
    // The provider is queried each time, and a new view model is returned every call.
    return newInstance(repoProvider.get());
  }

  public static UBikeViewModel_Factory create(Provider<IUBike> repoProvider) {
    return new UBikeViewModel_Factory(repoProvider);
  }

  public static UBikeViewModel newInstance(IUBike repo) {
    return new UBikeViewModel(repo);
  }
}
