/*
 * Builds TrailViewModel objects for Dagger from eight providers: the trail, image, category, pano,
 * film, scenic, shop and distance-matrix repositories. The constructor or create() stores the
 * providers once. Each get() asks every provider for a value and passes the eight results in a
 * fixed order to newInstance(), which calls the TrailViewModel constructor. Nothing is cached
 * here, so every get() yields a new view model. Whether the repositories themselves are shared
 * depends on how the providers are scoped.
 */
package com.melvitix.fusing.module.tourist.trail.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.tourist.trail.repo.ITrail;
import com.melvitix.fusing.repository.ICategory;
import com.melvitix.fusing.repository.IDistanceMatrix;
import com.melvitix.fusing.repository.IFilm;
import com.melvitix.fusing.repository.IImage;
import com.melvitix.fusing.repository.IPano;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrailViewModel_Factory implements Factory<TrailViewModel> {
  /**
   * Providers are held instead of values so that dependencies are resolved on each get() and not
   * once when the factory is built. The order of these providers must match the TrailViewModel
   * constructor's parameter order.
   */
  private final Provider<ITrail> repoProvider;

  private final Provider<IImage> imageRepoProvider;

  private final Provider<ICategory> categoryRepoProvider;

  private final Provider<IPano> panoRepoProvider;

  private final Provider<IFilm> filmRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IDistanceMatrix> distanceMatrixRepoProvider;

  public TrailViewModel_Factory(Provider<ITrail> repoProvider,
      Provider<IImage> imageRepoProvider, Provider<ICategory> categoryRepoProvider,
      Provider<IPano> panoRepoProvider, Provider<IFilm> filmRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    this.repoProvider = repoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.categoryRepoProvider = categoryRepoProvider;
    this.panoRepoProvider = panoRepoProvider;
    this.filmRepoProvider = filmRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.distanceMatrixRepoProvider = distanceMatrixRepoProvider;
  }

  @Override
  public TrailViewModel get() {
    // Calls the providers in declaration order. If any provider throws, construction stops before
    // the view model exists.
    return newInstance(repoProvider.get(), imageRepoProvider.get(), categoryRepoProvider.get(), panoRepoProvider.get(), filmRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), distanceMatrixRepoProvider.get());
  }

  public static TrailViewModel_Factory create(Provider<ITrail> repoProvider,
      Provider<IImage> imageRepoProvider, Provider<ICategory> categoryRepoProvider,
      Provider<IPano> panoRepoProvider, Provider<IFilm> filmRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    return new TrailViewModel_Factory(repoProvider, imageRepoProvider, categoryRepoProvider, panoRepoProvider, filmRepoProvider, scenicRepoProvider, shopRepoProvider, distanceMatrixRepoProvider);
  }

  /**
   * Constructs the view model directly, without the providers, for a caller that already holds all
   * eight repositories.
   */
  public static TrailViewModel newInstance(ITrail repo, IImage imageRepo, ICategory categoryRepo,
      IPano panoRepo, IFilm filmRepo, IScenic scenicRepo, IShop shopRepo,
      IDistanceMatrix distanceMatrixRepo) {
    return new TrailViewModel(repo, imageRepo, categoryRepo, panoRepo, filmRepo, scenicRepo, shopRepo, distanceMatrixRepo);
  }
}
