/*
 * Builds ShopViewModel objects for Dagger from four providers: shop, favorite, category and image
 * repositories. The providers are captured once, through create() or the constructor. Each get()
 * then asks every provider for a value and passes the values to newInstance(), which calls the
 * ShopViewModel constructor in the order repo, favorite, category, image.
 */
package com.melvitix.fusing.module.find.shop.viewModel;

import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.repository.ICategory;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopViewModel_Factory implements Factory<ShopViewModel> {
  private final Provider<IShop> repoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<ICategory> categoryRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public ShopViewModel_Factory(Provider<IShop> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<ICategory> categoryRepoProvider,
      Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.categoryRepoProvider = categoryRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public ShopViewModel get() {
    // The providers are asked on every call, so whether repositories are shared between view
    // models depends on their own bindings, not on this factory.
    return newInstance(repoProvider.get(), favoriteRepoProvider.get(), categoryRepoProvider.get(), imageRepoProvider.get());
  }

  public static ShopViewModel_Factory create(Provider<IShop> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<ICategory> categoryRepoProvider,
      Provider<IImage> imageRepoProvider) {
    return new ShopViewModel_Factory(repoProvider, favoriteRepoProvider, categoryRepoProvider, imageRepoProvider);
  }

  /**
   * Argument order must match the ShopViewModel constructor; get() relies on this method to keep
   * it.
   */
  public static ShopViewModel newInstance(IShop repo, IFavorite favoriteRepo,
      ICategory categoryRepo, IImage imageRepo) {
    return new ShopViewModel(repo, favoriteRepo, categoryRepo, imageRepo);
  }
}
