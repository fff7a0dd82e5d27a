/*
 * Builds RoadConditionsViewModel objects for Dagger. It takes an IRoadConditions repository from a
 * provider on each request and passes it into the view model constructor.
 */
package com.melvitix.fusing.module.guide.roadConditions.viewModel;

import com.melvitix.fusing.module.guide.roadConditions.repo.IRoadConditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoadConditionsViewModel_Factory implements Factory<RoadConditionsViewModel> {
  private final Provider<IRoadConditions> repoProvider;

  public RoadConditionsViewModel_Factory(Provider<IRoadConditions> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RoadConditionsViewModel get() {
    // The provider is asked again on every get(). Whether view models share one repository
    // therefore depends on that provider's binding.
    return newInstance(repoProvider.get());
  }

  public static RoadConditionsViewModel_Factory create(Provider<IRoadConditions> repoProvider) {
    return new RoadConditionsViewModel_Factory(repoProvider);
  }

  /**
   * Static path for callers that already hold a repository, skipping the provider.
   */
  public static RoadConditionsViewModel newInstance(IRoadConditions repo) {
    return new RoadConditionsViewModel(repo);
  }
}
