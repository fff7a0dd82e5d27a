/*
 * Builds FavoriteViewModel instances for Dagger from five providers: favorites, scenic spots,
 * shops, stays and images. The providers are stored once at construction. Every get call pulls a
 * value from each provider and hands all five to the constructor, so whether the repositories are
 * shared depends on each provider's own scope.
 */
package com.melvitix.fusing.module.other.favorite.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IStay> stayRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public FavoriteViewModel_Factory(Provider<IFavorite> favoriteRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IImage> imageRepoProvider) {
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.stayRepoProvider = stayRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // Values are fetched in constructor order. A new constructor parameter needs a matching field,
    // constructor argument, create parameter and argument here.
    return newInstance(favoriteRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), stayRepoProvider.get(), imageRepoProvider.get());
  }

  public static FavoriteViewModel_Factory create(Provider<IFavorite> favoriteRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IImage> imageRepoProvider) {
    return new FavoriteViewModel_Factory(favoriteRepoProvider, scenicRepoProvider, shopRepoProvider, stayRepoProvider, imageRepoProvider);
  }

  /**
   * Builds the view model straight from repositories the caller already holds, without going
   * through any provider.
   */
  public static FavoriteViewModel newInstance(IFavorite favoriteRepo, IScenic scenicRepo,
      IShop shopRepo, IStay stayRepo, IImage imageRepo) {
    return new FavoriteViewModel(favoriteRepo, scenicRepo, shopRepo, stayRepo, imageRepo);
  }
}
