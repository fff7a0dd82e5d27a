/*
 * Builds a HighRailViewModel for Dagger. On each get() it takes an IHighRail from the stored
 * provider and passes it to the view model's constructor.
 */
package com.melvitix.fusing.module.guide.highrail.viewModel;

import com.melvitix.fusing.module.guide.highrail.repo.IHighRail;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger 工厂类
public final class HighRailViewModel_Factory implements Factory<HighRailViewModel> {
  /**
   * Only get() asks the provider for a repository. Building the factory never resolves an
   * IHighRail.
   */
  private final Provider<IHighRail> repoProvider;

  public HighRailViewModel_Factory(Provider<IHighRail> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public HighRailViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static HighRailViewModel_Factory create(Provider<IHighRail> repoProvider) {
    return new HighRailViewModel_Factory(repoProvider);
  }

  /**
   * Static path for callers that already hold an IHighRail. It does not use the provider.
   */
  public static HighRailViewModel newInstance(IHighRail repo) {
    return new HighRailViewModel(repo);
  }
}
