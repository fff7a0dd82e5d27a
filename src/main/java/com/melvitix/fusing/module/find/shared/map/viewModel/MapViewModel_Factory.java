/*
 * Builds a MapViewModel from providers of an image repository and a distance matrix repository.
 * create stores the two providers. Each get call reads both and passes the results to the
 * constructor, and newInstance takes the repositories directly.
 */
package com.melvitix.fusing.module.find.shared.map.viewModel;

import com.melvitix.fusing.repository.IDistanceMatrix;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<IImage> imageRepoProvider;

  /**
   * Like the image provider, this is read afresh on every get call rather than cached here.
   */
  private final Provider<IDistanceMatrix> distanceMatrixRepoProvider;

  public MapViewModel_Factory(Provider<IImage> imageRepoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    this.imageRepoProvider = imageRepoProvider;
    this.distanceMatrixRepoProvider = distanceMatrixRepoProvider;
  }

  @Override
  public MapViewModel get() {
    // The image provider is read first and the distance matrix provider second, matching
    // newInstance's parameter order.
    return newInstance(imageRepoProvider.get(), distanceMatrixRepoProvider.get());
  }

  public static MapViewModel_Factory create(Provider<IImage> imageRepoProvider,
      Provider<IDistanceMatrix> distanceMatrixRepoProvider) {
    return new MapViewModel_Factory(imageRepoProvider, distanceMatrixRepoProvider);
  }

  public static MapViewModel newInstance(IImage imageRepo,
      IDistanceMatrix distanceMatrixRepo) {
    return new MapViewModel(imageRepo, distanceMatrixRepo);
  }
}
