/*
 * Builds MRTViewModel objects for Dagger from a provider of the IMRT repository. The provider is
 * stored and queried only inside get, so each get makes a new view model around whatever
 * repository the provider returns at that moment.
 */
package com.melvitix.fusing.module.guide.mrt.viewModel;

import com.melvitix.fusing.module.guide.mrt.repo.IMRT;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MRTViewModel_Factory implements Factory<MRTViewModel> {
  private final Provider<IMRT> repoProvider;

  public MRTViewModel_Factory(Provider<IMRT> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MRTViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MRTViewModel_Factory create(Provider<IMRT> repoProvider) {
    return new MRTViewModel_Factory(repoProvider);
  }

  public static MRTViewModel newInstance(IMRT repo) {
    return new MRTViewModel(repo);
  }
}
