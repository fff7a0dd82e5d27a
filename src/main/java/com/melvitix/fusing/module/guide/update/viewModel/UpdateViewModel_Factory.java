/*
 * Builds UpdateViewModel objects for Dagger, pulling an IUpdate repository from the held provider
 * each time get runs.
 */
package com.melvitix.fusing.module.guide.update.viewModel;

import com.melvitix.fusing.module.guide.update.repo.IUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  /**
   * A provider rather than an instance, so the repository is resolved at each get and not at
   * factory construction.
   */
  private final Provider<IUpdate> repoProvider;

  public UpdateViewModel_Factory(Provider<IUpdate> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public UpdateViewModel get() {
    // The provider is asked anew on every call, so whether view models share one repository
    // depends on how IUpdate is scoped.
    return newInstance(repoProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<IUpdate> repoProvider) {
    return new UpdateViewModel_Factory(repoProvider);
  }

  public static UpdateViewModel newInstance(IUpdate repo) {
    return new UpdateViewModel(repo);
  }
}
