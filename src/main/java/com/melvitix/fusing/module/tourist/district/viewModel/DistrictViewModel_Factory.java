/*
 * Builds DistrictViewModel objects for Dagger from six repository providers kept in final fields.
 * The constructor and create only store the providers and call none of them. Each get asks every
 * provider for a value and hands the six results to newInstance, which calls the view model
 * constructor directly. The factory itself caches nothing, so whether two view models share a
 * repository depends entirely on the providers passed in.
 */
package com.melvitix.fusing.module.tourist.district.viewModel;

import com.melvitix.fusing.module.find.event.repo.IEvent;
import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.tour.repo.ITour;
import com.melvitix.fusing.module.tourist.district.repo.IDistrict;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistrictViewModel_Factory implements Factory<DistrictViewModel> {
  private final Provider<IDistrict> repoProvider;

  private final Provider<IEvent> eventRepoProvider;

  /**
   * The misspelled name sceincRepoProvider is used unchanged in the constructor, create and
   * newInstance, so renaming it means editing all of them.
   */
  private final Provider<IScenic> sceincRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<ITour> tourRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public DistrictViewModel_Factory(Provider<IDistrict> repoProvider,
      Provider<IEvent> eventRepoProvider, Provider<IScenic> sceincRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<ITour> tourRepoProvider,
      Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.eventRepoProvider = eventRepoProvider;
    this.sceincRepoProvider = sceincRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.tourRepoProvider = tourRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public DistrictViewModel get() {
    // Each provider is called again on every get, so a provider that builds fresh objects gives
    // every view model its own repositories; the argument order matches the newInstance
    // parameters.
    return newInstance(repoProvider.get(), eventRepoProvider.get(), sceincRepoProvider.get(), shopRepoProvider.get(), tourRepoProvider.get(), imageRepoProvider.get());
  }

  public static DistrictViewModel_Factory create(Provider<IDistrict> repoProvider,
      Provider<IEvent> eventRepoProvider, Provider<IScenic> sceincRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<ITour> tourRepoProvider,
      Provider<IImage> imageRepoProvider) {
    return new DistrictViewModel_Factory(repoProvider, eventRepoProvider, sceincRepoProvider, shopRepoProvider, tourRepoProvider, imageRepoProvider);
  }

  /**
   * Lets a caller that already holds the six repositories build the view model without any
   * providers.
   */
  public static DistrictViewModel newInstance(IDistrict repo, IEvent eventRepo,
      IScenic sceincRepo, IShop shopRepo, ITour tourRepo, IImage imageRepo) {
    return new DistrictViewModel(repo, eventRepo, sceincRepo, shopRepo, tourRepo, imageRepo);
  }
}
