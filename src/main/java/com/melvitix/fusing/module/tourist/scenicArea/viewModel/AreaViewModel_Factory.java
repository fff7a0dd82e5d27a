/*
 * Supplies AreaViewModel to Dagger from six dependency providers: the tourist-area repository plus
 * the image, film, weather, scenic and shop repositories. create() stores the providers, and get()
 * resolves each one and passes the results to newInstance, which is the only place the constructor
 * is called. Nothing is cached here, so every get() yields a new view model.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.other.weather.model.IWeather;
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristArea;
import com.melvitix.fusing.repository.IFilm;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AreaViewModel_Factory implements Factory<AreaViewModel> {
  private final Provider<ITouristArea> repoProvider;

  private final Provider<IImage> imageRepoProvider;

  private final Provider<IFilm> filmRepoProvider;

  private final Provider<IWeather> weatherRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  public AreaViewModel_Factory(Provider<ITouristArea> repoProvider,
      Provider<IImage> imageRepoProvider, Provider<IFilm> filmRepoProvider,
      Provider<IWeather> weatherRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider) {
    this.repoProvider = repoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.filmRepoProvider = filmRepoProvider;
    this.weatherRepoProvider = weatherRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
  }

  @Override
  public AreaViewModel get() {
    // Java evaluates these arguments left to right, so repoProvider resolves first and
    // shopRepoProvider last. An exception from any provider stops the view model from being built,
    // and the later providers are then never asked.
    return newInstance(repoProvider.get(), imageRepoProvider.get(), filmRepoProvider.get(), weatherRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get());
  }

  public static AreaViewModel_Factory create(Provider<ITouristArea> repoProvider,
      Provider<IImage> imageRepoProvider, Provider<IFilm> filmRepoProvider,
      Provider<IWeather> weatherRepoProvider, Provider<IScenic> scenicRepoProvider,
      Provider<IShop> shopRepoProvider) {
    return new AreaViewModel_Factory(repoProvider, imageRepoProvider, filmRepoProvider, weatherRepoProvider, scenicRepoProvider, shopRepoProvider);
  }

  /**
   * Static so that callers already holding resolved dependencies can build the view model without
   * wrapping them in providers. The parameter order mirrors the AreaViewModel constructor.
   */
  public static AreaViewModel newInstance(ITouristArea repo, IImage imageRepo, IFilm filmRepo,
      IWeather weatherRepo, IScenic scenicRepo, IShop shopRepo) {
    return new AreaViewModel(repo, imageRepo, filmRepo, weatherRepo, scenicRepo, shopRepo);
  }
}
