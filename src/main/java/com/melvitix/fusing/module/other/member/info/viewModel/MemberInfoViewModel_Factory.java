/*
 * Produces MemberInfoViewModel objects for Dagger: get() takes an IMemberInfo from the held
 * provider and passes it to newInstance(), which calls the constructor, so each get() returns a
 * new view model.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberInfoViewModel_Factory implements Factory<MemberInfoViewModel> {
  /**
   * Read on every get(); the factory caches neither the repository nor the view model.
   */
  private final Provider<IMemberInfo> repoProvider;

  public MemberInfoViewModel_Factory(Provider<IMemberInfo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MemberInfoViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MemberInfoViewModel_Factory create(Provider<IMemberInfo> repoProvider) {
    return new MemberInfoViewModel_Factory(repoProvider);
  }

  public static MemberInfoViewModel newInstance(IMemberInfo repo) {
    return new MemberInfoViewModel(repo);
  }
}
