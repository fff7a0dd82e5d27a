/*
 * Builds MissionViewModel objects for Dagger from two providers, one for IMission and one for
 * IMemberInfo. Unlike the dependency-free factories, create returns a new factory on every call.
 * Each get call then pulls both dependencies and constructs a new view model.
 */
package com.melvitix.fusing.module.other.mission.mission.viewModel;

import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;
import com.melvitix.fusing.module.other.mission.mission.repo.IMission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionViewModel_Factory implements Factory<MissionViewModel> {
  private final Provider<IMission> repoProvider;

  private final Provider<IMemberInfo> memberRepoProvider;

  public MissionViewModel_Factory(Provider<IMission> repoProvider,
      Provider<IMemberInfo> memberRepoProvider) {
    this.repoProvider = repoProvider;
    this.memberRepoProvider = memberRepoProvider;
  }

  @Override
  public MissionViewModel get() {
    // The providers are read on every call in constructor order, repo first. Whether the view
    // models share repositories depends on how those providers are scoped.
    return newInstance(repoProvider.get(), memberRepoProvider.get());
  }

  public static MissionViewModel_Factory create(Provider<IMission> repoProvider,
      Provider<IMemberInfo> memberRepoProvider) {
    return new MissionViewModel_Factory(repoProvider, memberRepoProvider);
  }

  /**
   * This static path lets callers that already hold the repositories build the view model without
   * any providers.
   */
  public static MissionViewModel newInstance(IMission repo, IMemberInfo memberRepo) {
    return new MissionViewModel(repo, memberRepo);
  }
}
