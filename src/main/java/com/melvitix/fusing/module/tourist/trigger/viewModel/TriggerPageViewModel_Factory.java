/*
 * Builds TriggerPageViewModel objects for Dagger from four providers: the scenic, shop, stay and
 * image repositories. The constructor or create() keeps the providers. Each get() pulls one value
 * from each provider in that order and hands them to newInstance(), which calls the view model
 * constructor. So every get() returns a new instance.
 */
package com.melvitix.fusing.module.tourist.trigger.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggerPageViewModel_Factory implements Factory<TriggerPageViewModel> {
  /**
   * Held as providers so that values are resolved on each get() and not once when the factory is
   * built.
   */
  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IStay> stayRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public TriggerPageViewModel_Factory(Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<IStay> stayRepoProvider,
      Provider<IImage> imageRepoProvider) {
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.stayRepoProvider = stayRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public TriggerPageViewModel get() {
    return newInstance(scenicRepoProvider.get(), shopRepoProvider.get(), stayRepoProvider.get(), imageRepoProvider.get());
  }

  public static TriggerPageViewModel_Factory create(Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider, Provider<IStay> stayRepoProvider,
      Provider<IImage> imageRepoProvider) {
    return new TriggerPageViewModel_Factory(scenicRepoProvider, shopRepoProvider, stayRepoProvider, imageRepoProvider);
  }

  /**
   * Constructs the view model directly, without the providers, for callers that already hold all
   * four repositories.
   */
  public static TriggerPageViewModel newInstance(IScenic scenicRepo, IShop shopRepo,
      IStay stayRepo, IImage imageRepo) {
    return new TriggerPageViewModel(scenicRepo, shopRepo, stayRepo, imageRepo);
  }
}
