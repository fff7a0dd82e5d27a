/*
 * Builds ToiletViewModel objects for Dagger by taking an IToilet from the stored provider and
 * passing it to the view model's constructor through newInstance.
 */
package com.melvitix.fusing.module.guide.toilet.viewModel;

import com.melvitix.fusing.module.guide.toilet.repo.IToilet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToiletViewModel_Factory implements Factory<ToiletViewModel> {
  private final Provider<IToilet> repoProvider;

  public ToiletViewModel_Factory(Provider<IToilet> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ToiletViewModel get() {
    // Every get call makes a new view model and asks the provider again, so whether the repository
    // is shared depends on the provider.
    return newInstance(repoProvider.get());
  }

  public static ToiletViewModel_Factory create(Provider<IToilet> repoProvider) {
    return new ToiletViewModel_Factory(repoProvider);
  }

  public static ToiletViewModel newInstance(IToilet repo) {
    return new ToiletViewModel(repo);
  }
}
