/*
 * Builds RoutePlanViewModel objects for Dagger. It asks a provider for an IRoutePlan repository on
 * each request and passes it to the view model constructor.
 */
package com.melvitix.fusing.module.guide.routePlan.viewModel;

import com.melvitix.fusing.module.guide.routePlan.repo.IRoutePlan;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutePlanViewModel_Factory implements Factory<RoutePlanViewModel> {
  private final Provider<IRoutePlan> repoProvider;

  public RoutePlanViewModel_Factory(Provider<IRoutePlan> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RoutePlanViewModel get() {
    // The provider is consulted anew for each view model, so repository sharing follows that
    // provider's binding, not this factory.
    return newInstance(repoProvider.get());
  }

  public static RoutePlanViewModel_Factory create(Provider<IRoutePlan> repoProvider) {
    return new RoutePlanViewModel_Factory(repoProvider);
  }

  /**
   * Static entry used when a repository is already available, bypassing the provider.
   */
  public static RoutePlanViewModel newInstance(IRoutePlan repo) {
    return new RoutePlanViewModel(repo);
  }
}
