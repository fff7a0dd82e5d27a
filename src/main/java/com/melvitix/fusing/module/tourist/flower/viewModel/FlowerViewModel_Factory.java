/*
 * Builds FlowerViewModel objects for Dagger from six providers: flower, scenic, shop, stay, event
 * and image repositories. The constructor and create only store the providers. Each get pulls one
 * value from every provider and passes them to newInstance, which calls the view model
 * constructor. No instance is cached here, so any sharing of repositories between view models
 * comes only from the providers supplied.
 */
package com.melvitix.fusing.module.tourist.flower.viewModel;

import com.melvitix.fusing.module.find.event.repo.IEvent;
import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.module.tourist.flower.repo.IFlower;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowerViewModel_Factory implements Factory<FlowerViewModel> {
  private final Provider<IFlower> repoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IStay> stayRepoProvider;

  private final Provider<IEvent> eventRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  public FlowerViewModel_Factory(Provider<IFlower> repoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IEvent> eventRepoProvider,
      Provider<IImage> imageRepoProvider) {
    this.repoProvider = repoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.stayRepoProvider = stayRepoProvider;
    this.eventRepoProvider = eventRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
  }

  @Override
  public FlowerViewModel get() {
    // Every get calls each provider afresh, and the order here must follow the newInstance
    // parameters: flower, scenic, shop, stay, event, image.
    return newInstance(repoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), stayRepoProvider.get(), eventRepoProvider.get(), imageRepoProvider.get());
  }

  public static FlowerViewModel_Factory create(Provider<IFlower> repoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IEvent> eventRepoProvider,
      Provider<IImage> imageRepoProvider) {
    return new FlowerViewModel_Factory(repoProvider, scenicRepoProvider, shopRepoProvider, stayRepoProvider, eventRepoProvider, imageRepoProvider);
  }

  /**
   * Builds the view model straight from repositories the caller already holds, skipping the
   * providers.
   */
  public static FlowerViewModel newInstance(IFlower repo, IScenic scenicRepo, IShop shopRepo,
      IStay stayRepo, IEvent eventRepo, IImage imageRepo) {
    return new FlowerViewModel(repo, scenicRepo, shopRepo, stayRepo, eventRepo, imageRepo);
  }
}
