/*
 * Builds StayViewModel objects for Dagger from four providers: stay, favorite, image and category
 * repositories. The providers are captured once, through create() or the constructor. Each get()
 * then asks every provider for a value and passes the values to newInstance(), which calls the
 * StayViewModel constructor.
 */
package com.melvitix.fusing.module.find.stay.viewModel;

import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.repository.ICategory;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StayViewModel_Factory implements Factory<StayViewModel> {
  private final Provider<IStay> repoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  private final Provider<ICategory> categoryRepoProvider;

  public StayViewModel_Factory(Provider<IStay> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider,
      Provider<ICategory> categoryRepoProvider) {
    this.repoProvider = repoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.categoryRepoProvider = categoryRepoProvider;
  }

  @Override
  public StayViewModel get() {
    // Unlike the shop factory, the order here is image before category; it must match the
    // StayViewModel constructor.
    return newInstance(repoProvider.get(), favoriteRepoProvider.get(), imageRepoProvider.get(), categoryRepoProvider.get());
  }

  public static StayViewModel_Factory create(Provider<IStay> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider,
      Provider<ICategory> categoryRepoProvider) {
    return new StayViewModel_Factory(repoProvider, favoriteRepoProvider, imageRepoProvider, categoryRepoProvider);
  }

  /**
   * The providers are asked on every call, so whether repositories are shared depends on their own
   * bindings.
   */
  public static StayViewModel newInstance(IStay repo, IFavorite favoriteRepo, IImage imageRepo,
      ICategory categoryRepo) {
    return new StayViewModel(repo, favoriteRepo, imageRepo, categoryRepo);
  }
}
