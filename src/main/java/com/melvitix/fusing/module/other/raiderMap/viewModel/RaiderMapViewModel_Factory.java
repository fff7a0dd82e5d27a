/*
 * Builds RaiderMapViewModel instances for Dagger from an ITouristPoint provider and an
 * IDistanceMatrix provider. Both are resolved in get() and passed to newInstance, which calls the
 * view model constructor.
 */
package com.melvitix.fusing.module.other.raiderMap.viewModel;

import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint;
import com.melvitix.fusing.repository.IDistanceMatrix;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RaiderMapViewModel_Factory implements Factory<RaiderMapViewModel> {
  private final Provider<ITouristPoint> repoProvider;

  private final Provider<IDistanceMatrix> distanceMatrixRepoProvider;

  public RaiderMapViewModel_Factory(Provider<ITouristPoint> repoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    this.repoProvider = repoProvider;
    this.distanceMatrixRepoProvider = distanceMatrixRepoProvider;
  }

  @Override
  public RaiderMapViewModel get() {
    // Providers are queried on every call, tourist point first, so each get() returns a new view
    // model.
    return newInstance(repoProvider.get(), distanceMatrixRepoProvider.get());
  }

  public static RaiderMapViewModel_Factory create(Provider<ITouristPoint> repoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    return new RaiderMapViewModel_Factory(repoProvider, distanceMatrixRepoProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static RaiderMapViewModel newInstance(ITouristPoint repo,
      IDistanceMatrix distanceMatrixRepo) {
    return new RaiderMapViewModel(repo, distanceMatrixRepo);
  }
}
