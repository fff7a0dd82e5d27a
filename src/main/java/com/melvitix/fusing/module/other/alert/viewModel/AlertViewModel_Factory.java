/*
 * Builds AlertViewModel objects for Dagger, taking an IAlert repository from the stored provider
 * each time get is called.
 */
package com.melvitix.fusing.module.other.alert.viewModel;

import com.melvitix.fusing.module.other.alert.repo.IAlert;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertViewModel_Factory implements Factory<AlertViewModel> {
  /**
   * A provider, so the repository is resolved per get call rather than when the factory is made.
   */
  private final Provider<IAlert> repoProvider;

  public AlertViewModel_Factory(Provider<IAlert> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AlertViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static AlertViewModel_Factory create(Provider<IAlert> repoProvider) {
    // Unlike the repository factories, this returns a new factory per call, since each one carries
    // its own provider.
    return new AlertViewModel_Factory(repoProvider);
  }

  public static AlertViewModel newInstance(IAlert repo) {
    return new AlertViewModel(repo);
  }
}
