/*
 * Dagger factory for BackpackerViewModel. It holds five providers: the backpacker, tourist-point,
 * scenic, shop and image repositories. It resolves all of them on each get() and passes them
 * positionally to the view model constructor.
 */
package com.melvitix.fusing.module.tourist.backpacker.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.tourist.backpacker.repo.IBackpacker;
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackpackerViewModel_Factory implements Factory<BackpackerViewModel> {
  /**
   * The five provider fields are assigned once in the constructor and never change, so one factory
   * always draws from the same sources.
   */
  private final Provider<IBackpacker> repoProvider;

  private final Provider<ITouristPoint> pointRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public BackpackerViewModel_Factory(Provider<IBackpacker> repoProvider,
      Provider<ITouristPoint> pointRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.pointRepoProvider = pointRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public BackpackerViewModel get() {
    // Every provider is queried again on each call, so sharing of repositories across view models
    // depends on those providers' scoping. The argument order must match newInstance's parameters,
    // and all five interfaces are distinct, so a swap fails to compile.
    return newInstance(repoProvider.get(), pointRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), imageRepoProvider.get());
  }

  /**
   * create() builds a new factory for each call, unlike the repository factories, which share a
   * single instance.
   */
  public static BackpackerViewModel_Factory create(Provider<IBackpacker> repoProvider,
      Provider<ITouristPoint> pointRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<IImage> imageRepoProvider) {
    return new BackpackerViewModel_Factory(repoProvider, pointRepoProvider, scenicRepoProvider, shopRepoProvider, imageRepoProvider);
  }

  /**
   * Static path that builds a view model directly from dependencies the caller already has,
   * skipping the providers.
   */
  public static BackpackerViewModel newInstance(IBackpacker repo, ITouristPoint pointRepo,
      IScenic scenicRepo, IShop shopRepo, IImage imageRepo) {
    return new BackpackerViewModel(repo, pointRepo, scenicRepo, shopRepo, imageRepo);
  }
}
