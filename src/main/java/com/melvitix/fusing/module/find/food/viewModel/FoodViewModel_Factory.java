/*
 * Builds a FoodViewModel from four repositories: shops, categories, favorites and images. Each
 * comes from its own Provider, and all four are resolved only when get() runs.
 */
package com.melvitix.fusing.module.find.food.viewModel;

import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.repository.ICategory;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoodViewModel_Factory implements Factory<FoodViewModel> {
  /**
   * Despite its generic name, this provider supplies the IShop repository.
   */
  private final Provider<IShop> repoProvider;

  private final Provider<ICategory> categoryRepoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public FoodViewModel_Factory(Provider<IShop> repoProvider,
      Provider<ICategory> categoryRepoProvider, Provider<IFavorite> favoriteRepoProvider,
      Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.categoryRepoProvider = categoryRepoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public FoodViewModel get() {
    // The argument order must follow the FoodViewModel constructor: shop, category, favorite,
    // image. The four providers are queried again on every call, so each call returns a new view
    // model.
    return newInstance(repoProvider.get(), categoryRepoProvider.get(), favoriteRepoProvider.get(), imageRepoProvider.get());
  }

  public static FoodViewModel_Factory create(Provider<IShop> repoProvider,
      Provider<ICategory> categoryRepoProvider, Provider<IFavorite> favoriteRepoProvider,
      Provider<IImage> imageRepoProvider) {
    return new FoodViewModel_Factory(repoProvider, categoryRepoProvider, favoriteRepoProvider, imageRepoProvider);
  }

  /**
   * Direct construction path for callers that already hold all four repositories; no providers are
   * consulted.
   */
  public static FoodViewModel newInstance(IShop repo, ICategory categoryRepo,
      IFavorite favoriteRepo, IImage imageRepo) {
    return new FoodViewModel(repo, categoryRepo, favoriteRepo, imageRepo);
  }
}
