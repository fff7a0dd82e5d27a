/*
 * Builds ProfileViewModel instances for Dagger from thirteen providers, one for each repository
 * interface the view model takes. The constructor only stores the providers, and nothing is
 * resolved until get(). Each get() pulls one value from every provider in a fixed order and hands
 * them to newInstance, which calls the ProfileViewModel constructor. create() is a static
 * equivalent of the constructor.
 */
package com.melvitix.fusing.module.other.profile.viewModel;

import com.melvitix.fusing.module.find.scenic.repo.IScenic;
import com.melvitix.fusing.module.find.shop.repo.IShop;
import com.melvitix.fusing.module.find.stay.repo.IStay;
import com.melvitix.fusing.module.other.alert.repo.IAlert;
import com.melvitix.fusing.module.other.crowd.repo.ICrowd;
import com.melvitix.fusing.module.other.favorite.repo.IFavorite;
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo;
import com.melvitix.fusing.module.other.weather.model.IWeather;
import com.melvitix.fusing.module.tourist.district.repo.IDistrict;
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint;
import com.melvitix.fusing.repository.IGreeting;
import com.melvitix.fusing.repository.IHistory;
import com.melvitix.fusing.repository.IImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each field holds a provider rather than a value, so resolution is deferred to get() and
   * repeated on every call.
   */
  private final Provider<IGreeting> greetingRepoProvider;

  private final Provider<ITouristPoint> touristPointRepoProvider;

  private final Provider<IFavorite> favoriteRepoProvider;

  private final Provider<IScenic> scenicRepoProvider;

  private final Provider<IShop> shopRepoProvider;

  private final Provider<IStay> stayRepoProvider;

  private final Provider<IWeather> weatherRepoProvider;

  private final Provider<IImage> imageRepoProvider;

  private final Provider<ICrowd> crowdRepoProvider;

  private final Provider<IAlert> alertRepoProvider;

  private final Provider<IHistory> historyRepoProvider;

  private final Provider<IDistrict> districtRepoProvider;

  private final Provider<IMemberInfo> memberInfoRepoProvider;

  /**
   * No null check is made here, so a null provider only surfaces as a NullPointerException when
   * get() first dereferences it.
   */
  public ProfileViewModel_Factory(Provider<IGreeting> greetingRepoProvider,
      Provider<ITouristPoint> touristPointRepoProvider, Provider<IFavorite> favoriteRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IWeather> weatherRepoProvider,
      Provider<IImage> imageRepoProvider, Provider<ICrowd> crowdRepoProvider,
      Provider<IAlert> alertRepoProvider, Provider<IHistory> historyRepoProvider,
      Provider<IDistrict> districtRepoProvider, Provider<IMemberInfo> memberInfoRepoProvider) {
    this.greetingRepoProvider = greetingRepoProvider;
    this.touristPointRepoProvider = touristPointRepoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.scenicRepoProvider = scenicRepoProvider;
    this.shopRepoProvider = shopRepoProvider;
    this.stayRepoProvider = stayRepoProvider;
    this.weatherRepoProvider = weatherRepoProvider;
    this.imageRepoProvider = imageRepoProvider;
    this.crowdRepoProvider = crowdRepoProvider;
    this.alertRepoProvider = alertRepoProvider;
    this.historyRepoProvider = historyRepoProvider;
    this.districtRepoProvider = districtRepoProvider;
    this.memberInfoRepoProvider = memberInfoRepoProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates the arguments left to right, so providers are called once each in parameter
    // order and every call yields a new ProfileViewModel. If one provider throws, the providers
    // after it are not called and no view model is built.
    return newInstance(greetingRepoProvider.get(), touristPointRepoProvider.get(), favoriteRepoProvider.get(), scenicRepoProvider.get(), shopRepoProvider.get(), stayRepoProvider.get(), weatherRepoProvider.get(), imageRepoProvider.get(), crowdRepoProvider.get(), alertRepoProvider.get(), historyRepoProvider.get(), districtRepoProvider.get(), memberInfoRepoProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same thirteen providers in the same order.
   */
  public static ProfileViewModel_Factory create(Provider<IGreeting> greetingRepoProvider,
      Provider<ITouristPoint> touristPointRepoProvider, Provider<IFavorite> favoriteRepoProvider,
      Provider<IScenic> scenicRepoProvider, Provider<IShop> shopRepoProvider,
      Provider<IStay> stayRepoProvider, Provider<IWeather> weatherRepoProvider,
      Provider<IImage> imageRepoProvider, Provider<ICrowd> crowdRepoProvider,
      Provider<IAlert> alertRepoProvider, Provider<IHistory> historyRepoProvider,
      Provider<IDistrict> districtRepoProvider, Provider<IMemberInfo> memberInfoRepoProvider) {
    return new ProfileViewModel_Factory(greetingRepoProvider, touristPointRepoProvider, favoriteRepoProvider, scenicRepoProvider, shopRepoProvider, stayRepoProvider, weatherRepoProvider, imageRepoProvider, crowdRepoProvider, alertRepoProvider, historyRepoProvider, districtRepoProvider, memberInfoRepoProvider);
  }

  /**
   * Takes resolved dependencies directly and bypasses the providers. All thirteen parameter types
   * are distinct interfaces, so passing them in the wrong order fails to compile instead of
   * silently swapping repositories.
   */
  public static ProfileViewModel newInstance(IGreeting greetingRepo,
      ITouristPoint touristPointRepo, IFavorite favoriteRepo, IScenic scenicRepo, IShop shopRepo,
      IStay stayRepo, IWeather weatherRepo, IImage imageRepo, ICrowd crowdRepo, IAlert alertRepo,
      IHistory historyRepo, IDistrict districtRepo, IMemberInfo memberInfoRepo) {
    // Argument order mirrors the ProfileViewModel constructor. Adding a repository there means
    // adding a field, a constructor and create parameter, a get() call and a newInstance parameter
    // here.
    return new ProfileViewModel(greetingRepo, touristPointRepo, favoriteRepo, scenicRepo, shopRepo, stayRepo, weatherRepo, imageRepo, crowdRepo, alertRepo, historyRepo, districtRepo, memberInfoRepo);
  }
}
