/*
 * Builds IntelligentMapViewModel objects for Dagger from five repository providers: scenic,
 * parking, bike, toilet and image. The constructor and create only store the providers. Each get
 * call reads all five and passes the results to newInstance, which makes the actual constructor
 * call. newInstance can also be called directly when the repositories are already in hand.
 */
package com.melvitix.fusing.module.guide.intelligentMap.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.guide.parking.repo.IParking;
import com.melvitix.fusing.module.guide.toilet.repo.IToilet;
import com.melvitix.fusing.module.guide.ubike.repo.IUBike;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntelligentMapViewModel_Factory implements Factory<IntelligentMapViewModel> {
  /**
   * The factory keeps providers rather than values, so no repository is requested until get runs.
   */
  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IParking> parkingRepoProvider;

  private final Provider<IUBike> bikeRepoProvider;

  private final Provider<IToilet> toiletRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public IntelligentMapViewModel_Factory(Provider<IScenic> scenicRepoProvider,
      Provider<IParking> parkingRepoProvider, Provider<IUBike> bikeRepoProvider,
      Provider<IToilet> toiletRepoProvider, Provider<IImage> imageRepoProvider) {
    this.scenicRepoProvider = scenicRepoProvider;
    this.parkingRepoProvider = parkingRepoProvider;
    this.bikeRepoProvider = bikeRepoProvider;
    this.toiletRepoProvider = toiletRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public IntelligentMapViewModel get() {
    // A new view model is built on every call. The repositories are read in the constructor's
    // order: scenic, parking, bike, toilet, image.
    return newInstance(scenicRepoProvider.get(), parkingRepoProvider.get(), bikeRepoProvider.get(), toiletRepoProvider.get(), imageRepoProvider.get());
  }

  public static IntelligentMapViewModel_Factory create(
      Provider<IScenic> scenicRepoProvider, Provider<IParking> parkingRepoProvider,
      Provider<IUBike> bikeRepoProvider, Provider<IToilet> toiletRepoProvider,
      Provider<IImage> imageRepoProvider) {
    // Each call returns a new factory; nothing is cached here.
    return new IntelligentMapViewModel_Factory(scenicRepoProvider, parkingRepoProvider, bikeRepoProvider, toiletRepoProvider, imageRepoProvider);
  }

  public static IntelligentMapViewModel newInstance(IScenic scenicRepo, IParking parkingRepo,
      IUBike bikeRepo, IToilet toiletRepo, IImage imageRepo) {
    // Plain constructor call; the repositories are passed through without null checks.
    return new IntelligentMapViewModel(scenicRepo, parkingRepo, bikeRepo, toiletRepo, imageRepo);
  }
}
