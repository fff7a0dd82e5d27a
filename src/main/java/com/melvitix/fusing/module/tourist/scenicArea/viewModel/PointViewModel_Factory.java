/*
 * Builds PointViewModel for Dagger from a single provider of the tourist-point repository. get()
 * asks the provider for a value on each call and passes it to newInstance, which runs the
 * constructor, so every call yields a new view model.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel;

import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointViewModel_Factory implements Factory<PointViewModel> {
  private final Provider<ITouristPoint> repoProvider;

  public PointViewModel_Factory(Provider<ITouristPoint> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PointViewModel get() {
    // Nothing is cached, so sharing of the repository depends only on how ITouristPoint is bound.
    return newInstance(repoProvider.get());
  }

  public static PointViewModel_Factory create(Provider<ITouristPoint> repoProvider) {
    return new PointViewModel_Factory(repoProvider);
  }

  public static PointViewModel newInstance(ITouristPoint repo) {
    return new PointViewModel(repo);
  }
}
