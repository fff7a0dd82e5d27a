/*
 * Builds a BusNearStopViewModel for Dagger. On each get() it takes an IBus from the stored
 * provider and passes it to the view model's constructor.
 */
package com.melvitix.fusing.module.guide.bus.viewModel;

import com.melvitix.fusing.module.guide.bus.repo.IBus;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger 工厂类
public final class BusNearStopViewModel_Factory implements Factory<BusNearStopViewModel> {
  /**
   * The provider is asked for a repository only inside get(). Building the factory never resolves
   * an IBus.
   */
  private final Provider<IBus> repoProvider;

  public BusNearStopViewModel_Factory(Provider<IBus> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public BusNearStopViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static BusNearStopViewModel_Factory create(Provider<IBus> repoProvider) {
    return new BusNearStopViewModel_Factory(repoProvider);
  }

  /**
   * Static path for callers that already hold an IBus. It skips the provider entirely.
   */
  public static BusNearStopViewModel newInstance(IBus repo) {
    return new BusNearStopViewModel(repo);
  }
}
