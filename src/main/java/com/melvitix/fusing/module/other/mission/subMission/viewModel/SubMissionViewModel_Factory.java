/*
 * Builds SubMissionViewModel objects for Dagger from four providers: mission, member info, scenic
 * and shop repositories. create wraps the given providers in a new factory. Each get call resolves
 * all four and passes them in a fixed order to the view model's constructor.
 */
package com.melvitix.fusing.module.other.mission.subMission.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;
import com.melvitix.fusing.module.other.mission.mission.repo.IMission;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubMissionViewModel_Factory implements Factory<SubMissionViewModel> {
  private final Provider<IMission> repoProvider;

  private final Provider<IMemberInfo> memberInfoRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  /**
   * The providers are stored unresolved, so building the factory does not create any repository
   * yet.
   */
  public SubMissionViewModel_Factory(Provider<IMission> repoProvider,
      Provider<IMemberInfo> memberInfoRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider) {
    this.repoProvider = repoProvider;
    this.memberInfoRepoProvider = memberInfoRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
  }

  @Override
  public SubMissionViewModel get() {
    // The argument order must follow the constructor: mission, member info, scenic, shop. The
    // scenic and shop types differ, so swapping them would not compile. Each provider is queried
    // once per view model, so a three-screen flow makes twelve provider calls.
    return newInstance(repoProvider.get(), memberInfoRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get());
  }

  public static SubMissionViewModel_Factory create(Provider<IMission> repoProvider,
      Provider<IMemberInfo> memberInfoRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider) {
    return new SubMissionViewModel_Factory(repoProvider, memberInfoRepoProvider, scenicRepoProvider, shopRepoProvider);
  }

  /**
   * This lets code that already holds the four repositories construct the view model directly,
   * bypassing the providers.
   */
  public static SubMissionViewModel newInstance(IMission repo, IMemberInfo memberInfoRepo,
      IScenic scenicRepo, IShop shopRepo) {
    return new SubMissionViewModel(repo, memberInfoRepo, scenicRepo, shopRepo);
  }
}
