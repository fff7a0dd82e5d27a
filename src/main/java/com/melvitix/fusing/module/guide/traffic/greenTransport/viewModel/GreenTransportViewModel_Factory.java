/*
 * Builds GreenTransportViewModel objects for Dagger: the factory keeps a Provider of IWeather, and
 * each get call fetches a weather repository and hands it to the view model's constructor through
 * newInstance.
 */
package com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel;

import com.melvitix.fusing.module.other.weather.model.IWeather;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreenTransportViewModel_Factory implements Factory<GreenTransportViewModel> {
  private final Provider<IWeather> weatherRepoProvider;

  public GreenTransportViewModel_Factory(Provider<IWeather> weatherRepoProvider) {
    this.weatherRepoProvider = weatherRepoProvider;
  }

  @Override
  public GreenTransportViewModel get() {
    // The provider is read on every call rather than once at construction, so each new view model
    // receives whatever instance the provider returns at that moment.
    return newInstance(weatherRepoProvider.get());
  }

  public static GreenTransportViewModel_Factory create(Provider<IWeather> weatherRepoProvider) {
    return new GreenTransportViewModel_Factory(weatherRepoProvider);
  }

  public static GreenTransportViewModel newInstance(IWeather weatherRepo) {
    return new GreenTransportViewModel(weatherRepo);
  }
}
