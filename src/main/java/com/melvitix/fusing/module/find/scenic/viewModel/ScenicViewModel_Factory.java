/*
 * Builds a ScenicViewModel from four repository providers. create only stores the providers. Each
 * get call asks every provider for a value and passes the four results to the ScenicViewModel
 * constructor. newInstance lets a caller that already holds the repositories skip the providers.
 */
package com.melvitix.fusing.module.find.scenic.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.repository.ICategory;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScenicViewModel_Factory implements Factory<ScenicViewModel> {
  /**
   * Providers are stored instead of values, so each get call receives whatever its provider
   * returns at that moment. Whether that is a new or a shared object depends on the provider, not
   * on this class.
   */
  private final Provider<IScenic> repoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  private final Provider<ICategory> categoryRepoProvider;

  public ScenicViewModel_Factory(Provider<IScenic> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider,
      Provider<ICategory> categoryRepoProvider) {
    this.repoProvider = repoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.categoryRepoProvider = categoryRepoProvider;
  }

  @Override
  public ScenicViewModel get() {
    // The providers are read in the order of newInstance's parameters. Their four types all
    // differ, so passing the arguments in a different order would not compile.
    return newInstance(repoProvider.get(), favoriteRepoProvider.get(), imageRepoProvider.get(), categoryRepoProvider.get());
  }

  public static ScenicViewModel_Factory create(Provider<IScenic> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider,
      Provider<ICategory> categoryRepoProvider) {
    return new ScenicViewModel_Factory(repoProvider, favoriteRepoProvider, imageRepoProvider, categoryRepoProvider);
  }

  public static ScenicViewModel newInstance(IScenic repo, IFavorite favoriteRepo,
      IImage imageRepo, ICategory categoryRepo) {
    return new ScenicViewModel(repo, favoriteRepo, imageRepo, categoryRepo);
  }
}
