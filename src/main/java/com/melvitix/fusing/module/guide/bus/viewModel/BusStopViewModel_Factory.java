/*
 * Builds a BusStopViewModel for Dagger. Each get() takes an IBus from the stored provider and
 * passes it to the constructor.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import com.melvitix.fusing.module.guide.bus.repo.IBus;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger 工厂类
public final class BusStopViewModel_Factory implements Factory<BusStopViewModel> {
  /**
   * Not resolved at construction. The provider is called once per get(), so every view model gets
   * whatever IBus the provider returns then.
   */
  private final Provider<IBus> repoProvider;

  public BusStopViewModel_Factory(Provider<IBus> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BusStopViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static BusStopViewModel_Factory create(Provider<IBus> repoProvider) {
    return new BusStopViewModel_Factory(repoProvider);
  }

  /**
   * Static entry that builds the view model from a given IBus without touching the provider.
   */
  public static BusStopViewModel newInstance(IBus repo) {
    return new BusStopViewModel(repo);
  }
}
