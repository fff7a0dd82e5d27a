/*
 * Builds Video360ViewModel objects for Dagger from a single film repository provider. create()
 * wraps the provider in a new factory. Each get() fetches a repository and passes it to
 * newInstance(), which calls the constructor, so every get() yields a new view model.
 */
package com.melvitix.fusing.module.tourist.video360.viewModel;

import com.melvitix.fusing.repository.IFilm;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Video360ViewModel_Factory implements Factory<Video360ViewModel> {
  private final Provider<IFilm> repoProvider;

  public Video360ViewModel_Factory(Provider<IFilm> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public Video360ViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static Video360ViewModel_Factory create(Provider<IFilm> repoProvider) {
    return new Video360ViewModel_Factory(repoProvider);
  }

  public static Video360ViewModel newInstance(IFilm repo) {
    return new Video360ViewModel(repo);
  }
}
