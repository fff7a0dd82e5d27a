/*
 * Dagger factory for RecentlyViewedViewModel. It keeps providers for the recently-viewed, favorite
 * and image repositories and resolves all three on each get(). The results are passed to the view
 * model constructor in that order.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.viewModel;

import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.module.other.recentlyVIewed.repo.IRecentlyViewed;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentlyViewedViewModel_Factory implements Factory<RecentlyViewedViewModel> {
  private final Provider<IRecentlyViewed> repoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public RecentlyViewedViewModel_Factory(Provider<IRecentlyViewed> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public RecentlyViewedViewModel get() {
    // Every call asks each provider again, so whether view models share a repository depends on
    // how those providers are scoped; the argument order here must match newInstance.
    return newInstance(repoProvider.get(), favoriteRepoProvider.get(), imageRepoProvider.get());
  }

  public static RecentlyViewedViewModel_Factory create(Provider<IRecentlyViewed> repoProvider,
      Provider<IFavorite> favoriteRepoProvider, Provider<IImage> imageRepoProvider) {
    return new RecentlyViewedViewModel_Factory(repoProvider, favoriteRepoProvider, imageRepoProvider);
  }

  /**
   * Static entry point that builds a view model directly from ready dependencies and bypasses the
   * providers.
   */
  public static RecentlyViewedViewModel newInstance(IRecentlyViewed repo, IFavorite favoriteRepo,
      IImage imageRepo) {
    return new RecentlyViewedViewModel(repo, favoriteRepo, imageRepo);
  }
}
