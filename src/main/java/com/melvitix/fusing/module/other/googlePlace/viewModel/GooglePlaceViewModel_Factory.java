/*
 * Creates GooglePlaceViewModel objects for Dagger: get() pulls an IGooglePlace from the stored
 * provider and passes it to newInstance(), which calls the constructor, so every get() yields a
 * new view model.
 */
package com.melvitix.fusing.module.other.googlePlace.viewModel;

import com.melvitix.fusing.module.other.googlePlace.repo.IGooglePlace;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlaceViewModel_Factory implements Factory<GooglePlaceViewModel> {
  /**
   * Queried once per get(); this factory keeps no repository of its own.
   */
  private final Provider<IGooglePlace> repoProvider;

  public GooglePlaceViewModel_Factory(Provider<IGooglePlace> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GooglePlaceViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static GooglePlaceViewModel_Factory create(Provider<IGooglePlace> repoProvider) {
    return new GooglePlaceViewModel_Factory(repoProvider);
  }

  public static GooglePlaceViewModel newInstance(IGooglePlace repo) {
    return new GooglePlaceViewModel(repo);
  }
}
