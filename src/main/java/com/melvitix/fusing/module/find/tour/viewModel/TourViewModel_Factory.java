/*
 * Builds TourViewModel objects for Dagger from four providers: tour, scenic, shop and stay
 * repositories. The providers are captured once, through create() or the constructor. Each get()
 * then asks every provider for a value and passes the values to newInstance(), which calls the
 * TourViewModel constructor in the order tour, scenic, shop, stay.
 */
package com.melvitix.fusing.module.find.tour.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.module.find.tour.repo.ITour;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourViewModel_Factory implements Factory<TourViewModel> {
  private final Provider<ITour> repoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IStay> stayRepoProvider;

  public TourViewModel_Factory(Provider<ITour> repoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<IStay> stayRepoProvider) {
    this.repoProvider = repoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.stayRepoProvider = stayRepoProvider;
  }

  @Override
  public TourViewModel get() {
    // The providers are asked on every call, so whether repositories are shared depends on their
    // own bindings, not on this factory.
    return newInstance(repoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), stayRepoProvider.get());
  }

  public static TourViewModel_Factory create(Provider<ITour> repoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider) {
    return new TourViewModel_Factory(repoProvider, scenicRepoProvider, shopRepoProvider, stayRepoProvider);
  }

  /**
   * Argument order must match the TourViewModel constructor; get() relies on this method to keep
   * it.
   */
  public static TourViewModel newInstance(ITour repo, IScenic scenicRepo, IShop shopRepo,
      IStay stayRepo) {
    return new TourViewModel(repo, scenicRepo, shopRepo, stayRepo);
  }
}
