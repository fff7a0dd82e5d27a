/*
 * Builds IndexViewModel objects for Dagger from five repositories: the index, scenic, district,
 * greeting and member info ones. Each provider is stored at construction and read only when get
 * runs, so every view model built requests its own set of dependencies from the component.
 */
package com.melvitix.fusing.module.home.index.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.home.index.repo.IIndex;
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;
import com.melvitix.fusing.module.tourist.district.repo.IDistrict;
import com.melvitix.fusing.repository.IGreeting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexViewModel_Factory implements Factory<IndexViewModel> {
  /**
   * All five fields are providers, not instances, so nothing is resolved until get is called.
   */
  private final Provider<IIndex> repoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IDistrict> districtRepoProvider;

  private final Provider<IGreeting> greetingRepoProvider;

  private final Provider<IMemberInfo> memberInfoRepoProvider;

  public IndexViewModel_Factory(Provider<IIndex> repoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IDistrict> districtRepoProvider,
      Provider<IGreeting> greetingRepoProvider, Provider<IMemberInfo> memberInfoRepoProvider) {
    this.repoProvider = repoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.districtRepoProvider = districtRepoProvider;
    this.greetingRepoProvider = greetingRepoProvider;
    this.memberInfoRepoProvider = memberInfoRepoProvider;
  }

  @Override
  public IndexViewModel get() {
    // Each provider is read once per call, in the same order as the IndexViewModel constructor
    // parameters, IIndex first and IMemberInfo last.
    return newInstance(repoProvider.get(), scenicRepoProvider.get(), districtRepoProvider.get(), greetingRepoProvider.get(), memberInfoRepoProvider.get());
  }

  /**
   * Static entry point for a component, wiring the same five providers as the constructor and
   * returning a new factory each time.
   */
  public static IndexViewModel_Factory create(Provider<IIndex> repoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IDistrict> districtRepoProvider,
      Provider<IGreeting> greetingRepoProvider, Provider<IMemberInfo> memberInfoRepoProvider) {
    return new IndexViewModel_Factory(repoProvider, scenicRepoProvider, districtRepoProvider, greetingRepoProvider, memberInfoRepoProvider);
  }

  /**
   * Lets a caller that already holds all five repositories build the view model without going
   * through providers.
   */
  public static IndexViewModel newInstance(IIndex repo, IScenic scenicRepo, IDistrict districtRepo,
      IGreeting greetingRepo, IMemberInfo memberInfoRepo) {
    return new IndexViewModel(repo, scenicRepo, districtRepo, greetingRepo, memberInfoRepo);
  }
}
