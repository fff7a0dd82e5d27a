/*
 * Builds a BusRouteViewModel for Dagger. Each get() pulls an IBus from the stored provider and
 * hands it to the constructor.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import com.melvitix.fusing.module.guide.bus.repo.IBus;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger 工厂类
public final class BusRouteViewModel_Factory implements Factory<BusRouteViewModel> {
  /**
   * The provider is resolved lazily, only when get() runs, so a fresh lookup happens for every
   * view model built.
   */
  private final Provider<IBus> repoProvider;

  public BusRouteViewModel_Factory(Provider<IBus> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BusRouteViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static BusRouteViewModel_Factory create(Provider<IBus> repoProvider) {
    return new BusRouteViewModel_Factory(repoProvider);
  }

  /**
   * Static entry for callers that already hold an IBus. It bypasses the provider.
   */
  public static BusRouteViewModel newInstance(IBus repo) {
    return new BusRouteViewModel(repo);
  }
}
