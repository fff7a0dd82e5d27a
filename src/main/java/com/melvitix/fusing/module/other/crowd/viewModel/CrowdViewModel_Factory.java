/*
 * Builds CrowdViewModel objects for Dagger, drawing an ICrowd repository from the held provider on
 * each get call.
 */
package com.melvitix.fusing.module.other.crowd.viewModel;

import com.melvitix.fusing.module.other.crowd.repo.ICrowd;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrowdViewModel_Factory implements Factory<CrowdViewModel> {
  /**
   * Held as a provider so the repository is looked up lazily, once per view model built.
   */
  private final Provider<ICrowd> repoProvider;

  public CrowdViewModel_Factory(Provider<ICrowd> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CrowdViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static CrowdViewModel_Factory create(Provider<ICrowd> repoProvider) {
    // Each call makes a new factory, because the provider it wraps is instance state.
    return new CrowdViewModel_Factory(repoProvider);
  }

  public static CrowdViewModel newInstance(ICrowd repo) {
    return new CrowdViewModel(repo);
  }
}
