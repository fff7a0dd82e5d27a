/*
 * Produces MemberUpdateViewModel objects for Dagger from the same IMemberInfo type that
 * MemberInfoViewModel_Factory uses: get() asks the provider for a repository and newInstance()
 * passes it to the constructor, giving a new view model per call.
 */
package com.melvitix.fusing.module.other.member.info.viewModel;

import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberUpdateViewModel_Factory implements Factory<MemberUpdateViewModel> {
  /**
   * Consulted once per get(); sharing the repository with MemberInfoViewModel depends on how
   * IMemberInfo is bound.
   */
  private final Provider<IMemberInfo> repoProvider;

  public MemberUpdateViewModel_Factory(Provider<IMemberInfo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MemberUpdateViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static MemberUpdateViewModel_Factory create(Provider<IMemberInfo> repoProvider) {
    return new MemberUpdateViewModel_Factory(repoProvider);
  }

  public static MemberUpdateViewModel newInstance(IMemberInfo repo) {
    return new MemberUpdateViewModel(repo);
  }
}
