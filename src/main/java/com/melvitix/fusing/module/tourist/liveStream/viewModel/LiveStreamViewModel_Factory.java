/*
 * Builds LiveStreamViewModel instances for Dagger by holding providers for the live-stream
 * repository and the weather repository. Each get() asks both providers for a value and passes
 * them to newInstance, which calls the constructor.
 */
package com.melvitix.fusing.module.tourist.liveStream.viewModel;

import com.melvitix.fusing.module.other.weather.model.IWeather;
import com.melvitix.fusing.module.tourist.liveStream.repo.ILiveStream;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveStreamViewModel_Factory implements Factory<LiveStreamViewModel> {
  private final Provider<ILiveStream> repoProvider;

  private final Provider<IWeather> weatherRepoProvider;

  public LiveStreamViewModel_Factory(Provider<ILiveStream> repoProvider,
      Provider<IWeather> weatherRepoProvider) {
    this.repoProvider = repoProvider;
    this.weatherRepoProvider = weatherRepoProvider;
  }

  @Override
  public LiveStreamViewModel get() {
    // Both providers are asked on every call and nothing is cached here, so whether the
    // repositories are shared depends on their own bindings.
    return newInstance(repoProvider.get(), weatherRepoProvider.get());
  }

  public static LiveStreamViewModel_Factory create(Provider<ILiveStream> repoProvider,
      Provider<IWeather> weatherRepoProvider) {
    return new LiveStreamViewModel_Factory(repoProvider, weatherRepoProvider);
  }

  public static LiveStreamViewModel newInstance(ILiveStream repo, IWeather weatherRepo) {
    return new LiveStreamViewModel(repo, weatherRepo);
  }
}
