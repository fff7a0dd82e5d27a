/*
 * Builds the dependency-injection component tree for the app and wires it together. There is one
 * root component, and under it per-retained, per-activity, per-fragment, per-view, per-ViewModel
 * and per-service components, each created through a builder that takes its parents and at most
 * one required Android object. Control flows downward: the root hands out retained and service
 * builders, a retained component hands out activity builders, and an activity component hands out
 * fragment, view and ViewModel builders. Every child stores references to all of its ancestors, so
 * code deep in the tree can still reach the root. ViewModels come from one provider class that
 * switches on an integer id and constructs the class with brand-new repositories, and a map from
 * class name to provider lets the ViewModel factory choose one. Only the retained lifecycle object
 * is cached; every ViewModel and every repository is created anew on each request.
 */
package com.melvitix.fusing;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.melvitix.fusing.module.find.coupon.CouponContent;
import com.melvitix.fusing.module.find.coupon.repo.CouponRepository;
import com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel;
import com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.event.EventContent;
import com.melvitix.fusing.module.find.event.repo.EventRepository;
import com.melvitix.fusing.module.find.event.viewModel.EventViewModel;
import com.melvitix.fusing.module.find.event.viewModel.EventViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.food.FoodMap;
import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel;
import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.news.NewsContent;
import com.melvitix.fusing.module.find.news.locale.NewsList;
import com.melvitix.fusing.module.find.news.repo.NewsRepository;
import com.melvitix.fusing.module.find.news.viewModel.NewsViewModel;
import com.melvitix.fusing.module.find.news.viewModel.NewsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.scenic.ScenicContent;
import com.melvitix.fusing.module.find.scenic.ScenicMap;
import com.melvitix.fusing.module.find.scenic.locale.ScenicList;
import com.melvitix.fusing.module.find.scenic.repo.ScenicRepository;
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel;
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel;
import com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.shared.map.BaseMap;
import com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel;
import com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.shop.ShopContent;
import com.melvitix.fusing.module.find.shop.ShopList;
import com.melvitix.fusing.module.find.shop.ShopMap;
import com.melvitix.fusing.module.find.shop.repo.ShopRepository;
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel;
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.stay.StayContent;
import com.melvitix.fusing.module.find.stay.StayMap;
import com.melvitix.fusing.module.find.stay.repo.StayRepository;
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel;
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.find.tour.TourContent;
import com.melvitix.fusing.module.find.tour.TourMap;
import com.melvitix.fusing.module.find.tour.locale.TourList;
import com.melvitix.fusing.module.find.tour.repo.TourRepository;
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel;
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.about.About;
import com.melvitix.fusing.module.guide.bus.BusMap;
import com.melvitix.fusing.module.guide.bus.BusRoute;
import com.melvitix.fusing.module.guide.bus.BusStop;
import com.melvitix.fusing.module.guide.bus.NearBusStop;
import com.melvitix.fusing.module.guide.bus.NearBusStopMap;
import com.melvitix.fusing.module.guide.bus.NearBusStopRouting;
import com.melvitix.fusing.module.guide.bus.repo.BusRepository;
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel;
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel;
import com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel;
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.highrail.HighRail;
import com.melvitix.fusing.module.guide.highrail.HighRailSelection;
import com.melvitix.fusing.module.guide.highrail.HighRailTimetable;
import com.melvitix.fusing.module.guide.highrail.repo.HighRailRepository;
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel;
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.intelligentMap.IntelligentMap;
import com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel;
import com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.mrt.MRT;
import com.melvitix.fusing.module.guide.mrt.MRTSelection;
import com.melvitix.fusing.module.guide.mrt.MRTTimetable;
import com.melvitix.fusing.module.guide.mrt.repo.MRTRepository;
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel;
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.parking.Parking;
import com.melvitix.fusing.module.guide.parking.ParkingMap;
import com.melvitix.fusing.module.guide.parking.repo.ParkingRepository;
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel;
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap;
import com.melvitix.fusing.module.guide.roadConditions.RoadConditions;
import com.melvitix.fusing.module.guide.roadConditions.repo.RoadConditionsRepository;
import com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel;
import com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.routePlan.RoutePlan;
import com.melvitix.fusing.module.guide.routePlan.RoutePlanSelection;
import com.melvitix.fusing.module.guide.routePlan.repo.RoutePlanRepository;
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel;
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.routes.RouteDetail;
import com.melvitix.fusing.module.guide.routes.Routes;
import com.melvitix.fusing.module.guide.routes.RoutesSelection;
import com.melvitix.fusing.module.guide.routes.repo.RoutesRepository;
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel;
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.toilet.Toilet;
import com.melvitix.fusing.module.guide.toilet.ToiletMap;
import com.melvitix.fusing.module.guide.toilet.repo.ToiletRepository;
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel;
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.traffic.Traffic;
import com.melvitix.fusing.module.guide.traffic.greenTransport.GreenTransport;
import com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel;
import com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition;
import com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel;
import com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.ubike.UBike;
import com.melvitix.fusing.module.guide.ubike.UBikeMap;
import com.melvitix.fusing.module.guide.ubike.repo.UBikeRepository;
import com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel;
import com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.guide.update.Update;
import com.melvitix.fusing.module.guide.update.repo.UpdateRepository;
import com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel;
import com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.home.index.repo.IndexRepository;
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel;
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.alert.Alert;
import com.melvitix.fusing.module.other.alert.AlertContent;
import com.melvitix.fusing.module.other.alert.repo.AlertRepository;
import com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel;
import com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.ar.hideAndSeek.HideAndSeek;
import com.melvitix.fusing.module.other.crowd.Crowd;
import com.melvitix.fusing.module.other.crowd.repo.CrowdRepository;
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel;
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.exchange.ExchangeConfirm;
import com.melvitix.fusing.module.other.exchange.ExchangeCountDown;
import com.melvitix.fusing.module.other.exchange.ExchangeCouponContent;
import com.melvitix.fusing.module.other.exchange.ExchangeMap;
import com.melvitix.fusing.module.other.exchange.ExchangeOnSiteContent;
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager;
import com.melvitix.fusing.module.other.exchange.repo.ExchangeRepository;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.favorite.Favorite;
import com.melvitix.fusing.module.other.favorite.repo.FavoriteRepository;
import com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel;
import com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.fcmHistory.FCMHistory;
import com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel;
import com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.googlePlace.PlaceList;
import com.melvitix.fusing.module.other.googlePlace.PlaceMap;
import com.melvitix.fusing.module.other.googlePlace.repo.GooglePlaceRepository;
import com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel;
import com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.member.info.MemberInfo;
import com.melvitix.fusing.module.other.member.info.MemberUpdate;
import com.melvitix.fusing.module.other.member.info.SerialNumberInfo;
import com.melvitix.fusing.module.other.member.info.repo.MemberInfoRepository;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.member.login.ForgotPassword;
import com.melvitix.fusing.module.other.member.login.ForgotPasswordVerify;
import com.melvitix.fusing.module.other.member.login.MemberLogin;
import com.melvitix.fusing.module.other.member.login.repo.LoginRepository;
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel;
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.member.register.MemberRegister;
import com.melvitix.fusing.module.other.member.register.PhoneVerify;
import com.melvitix.fusing.module.other.member.register.repo.RegisterRepository;
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel;
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.mission.activityMenu.ActivityMenu;
import com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel;
import com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.mission.mission.MissionContent;
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager;
import com.melvitix.fusing.module.other.mission.mission.repo.MissionRepository;
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel;
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.mission.subMission.SubMission;
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap;
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel;
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.notificationHistory.NotificationHistory;
import com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel;
import com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel;
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.raiderMap.RaiderMap;
import com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel;
import com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.recentlyVIewed.RecentlyViewed;
import com.melvitix.fusing.module.other.recentlyVIewed.repo.RecentlyViewedRepository;
import com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel;
import com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.other.weather.Weather;
import com.melvitix.fusing.module.other.weather.model.WeatherRepository;
import com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel;
import com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.backpacker.Backpacker;
import com.melvitix.fusing.module.tourist.backpacker.BackpackerContent;
import com.melvitix.fusing.module.tourist.backpacker.BackpackerMap;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerEvent;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerIntro;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPoints;
import com.melvitix.fusing.module.tourist.backpacker.repo.BackpackerRepository;
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel;
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.district.District;
import com.melvitix.fusing.module.tourist.district.DistrictContent;
import com.melvitix.fusing.module.tourist.district.DistrictRecommend;
import com.melvitix.fusing.module.tourist.district.DistrictTour;
import com.melvitix.fusing.module.tourist.district.repo.DistrictRepository;
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel;
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.flower.Flower;
import com.melvitix.fusing.module.tourist.flower.FlowerContent;
import com.melvitix.fusing.module.tourist.flower.FlowerMap;
import com.melvitix.fusing.module.tourist.flower.repo.FlowerRepository;
import com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel;
import com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.liveStream.LiveStream;
import com.melvitix.fusing.module.tourist.liveStream.LiveStreamContent;
import com.melvitix.fusing.module.tourist.liveStream.repo.LiveStreamRepository;
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel;
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicArea;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaContent;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaPoints;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaTour;
import com.melvitix.fusing.module.tourist.scenicArea.page.NearScenic;
import com.melvitix.fusing.module.tourist.scenicArea.page.NearShop;
import com.melvitix.fusing.module.tourist.scenicArea.page.Video360;
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristAreaRepository;
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointRepository;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.theme.PlayTheme;
import com.melvitix.fusing.module.tourist.trail.Trail;
import com.melvitix.fusing.module.tourist.trail.TrailContent;
import com.melvitix.fusing.module.tourist.trail.TrailGpx;
import com.melvitix.fusing.module.tourist.trail.TrailMap;
import com.melvitix.fusing.module.tourist.trail.TrailNotice;
import com.melvitix.fusing.module.tourist.trail.repo.TrailRepository;
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel;
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.trigger.TriggerPage;
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel;
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.module.tourist.video360.Video360All;
import com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel;
import com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel_HiltModules_KeyModule_ProvideFactory;
import com.melvitix.fusing.repository.CategoryRepository;
import com.melvitix.fusing.repository.DistanceMatrixRepository;
import com.melvitix.fusing.repository.FilmRepository;
import com.melvitix.fusing.repository.GreetingRepository;
import com.melvitix.fusing.repository.HistoryRepository;
import com.melvitix.fusing.repository.ImageRepository;
import com.melvitix.fusing.repository.PanoRepository;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds no state of its own and only offers the static entry points plus the nested builder and
 * component classes. The private constructor prevents instances, so the root component is obtained
 * only through builder() or create().
 */
public final class DaggerGlobal_HiltComponents_SingletonC {
  private DaggerGlobal_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Builders share nothing, so two calls followed by build()
   * give two independent roots, each with its own separate tree of children.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same result as builder().build(), because the builder needs no input before build(). Each call
   * makes a new root, so the caller must keep and reuse the one it creates if it wants a single
   * tree.
   */
  public static Global_HiltComponents.SingletonC create() {
    return new Builder().build();
  }

  /**
   * Configures the root component. It has no required inputs, and the setters below check their
   * argument without keeping it, so build() always produces the same kind of root no matter which
   * setters were called.
   */
  public static final class Builder {
    private Builder() {
    }

    /**
     * Throws NullPointerException for a null module and otherwise returns this builder so calls
     * can chain. The module is not stored, so it has no bearing on what build() creates.
     */
    @Deprecated
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Behaves like applicationContextModule: a null argument fails the check, and a non-null one
     * is dropped after the check while the same builder is returned.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule
            hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Makes a new SingletonCImpl on each call. The builder carries no state, so calling build()
     * twice on one builder yields two unrelated roots.
     */
    public Global_HiltComponents.SingletonC build() {
      return new SingletonCImpl();
    }
  }

  /**
   * Builder for the retained component that sits between the root and the activity components. Its
   * only input is the root captured at construction, so build() has nothing to verify and cannot
   * fail.
   */
  private static final class ActivityRetainedCBuilder implements Global_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Private, and called only by SingletonCImpl.retainedComponentBuilder, which passes the root
     * it belongs to.
     */
    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public Global_HiltComponents.ActivityRetainedC build() {
      // Each call creates a new retained component with its own cached lifecycle object. Anything
      // that should be shared across activities must reuse one result instead of calling build()
      // again.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builder for a per-activity component. The root and retained parents are fixed at construction,
   * and the Activity must be supplied through activity() before build(); that is the only call
   * order these builders require.
   */
  private static final class ActivityCBuilder implements Global_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Remains null until activity() runs. It is checked in build() rather than in the constructor
     * because the parents are known before the Activity is.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null Activity fails here with NullPointerException, so null can never reach build(). A
      // second call replaces the first value.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Global_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity if activity() was never called. The new
      // component gets exactly the root and retained parents given to this builder, so every
      // activity built from one retained component shares that component.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a per-fragment component chained under one activity component. It follows the same
   * set-then-build order as the activity builder, with Fragment as the required input.
   */
  private static final class FragmentCBuilder implements Global_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    /**
     * The three parents are passed in by ActivityCImpl.fragmentComponentBuilder, so a fragment
     * always belongs to the activity component that created its builder.
     */
    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects null at once with NullPointerException; calling it again replaces the stored
      // Fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public Global_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was skipped. Because the parents come from the
      // creating activity component, the resulting fragment component resolves ViewModels through
      // that same activity's factory.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for a view that lives inside a fragment. It carries all four ancestors, fragment
   * included, so the component it builds can reach any of them.
   */
  private static final class ViewWithFragmentCBuilder implements Global_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    /**
     * Created only by FragmentCImpl.viewWithFragmentComponentBuilder, which passes itself as the
     * fragment parent along with its own three ancestors.
     */
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Throws NullPointerException for a null View, so build() only ever sees a View that was
      // actually set.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Global_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was never called; otherwise it creates a
      // component bound to this builder's fragment.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for a view placed directly under an activity, with no fragment in its ancestry.
   * Compare ViewWithFragmentCBuilder, which also carries the fragment component.
   */
  private static final class ViewCBuilder implements Global_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public Global_HiltComponents.ViewC build() {
      // Same requirement check as the other builders: view() must already have run, or
      // IllegalStateException is thrown.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for a per-ViewModel component. It hangs off the retained component rather than the
   * activity and needs two inputs, a SavedStateHandle and a ViewModelLifecycle, both set before
   * build().
   */
  private static final class ViewModelCBuilder implements Global_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both inputs stay null until their setters run. The setters may be called in either order,
     * and build() checks each one.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * Created by ActivityCImpl in two places: inside the factory returned by
     * getHiltInternalFactoryFactory and directly by getViewModelComponentBuilder. Neither path
     * passes the activity component.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with NullPointerException rather than later inside a ViewModel.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null-checked like the handle. Setting it twice keeps the last value.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public Global_HiltComponents.ViewModelC build() {
      // The SavedStateHandle is checked first, so when both inputs are missing the
      // IllegalStateException names SavedStateHandle. Only when both are present is a
      // ViewModelCImpl made, and its constructor creates all 54 providers at once.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for a per-service component. It needs only the root, because services are not placed
   * under any activity, plus the Service set before build().
   */
  private static final class ServiceCBuilder implements Global_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Throws NullPointerException on null so that build() sees only a real Service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public Global_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was skipped; the component created gets only the
      // root as its parent.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for a view inside a fragment. It stores its four ancestors and a reference to itself
   * but exposes no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends Global_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Points at this object. The other component classes keep the same kind of field and pass it
     * to their builders and providers, as FragmentCImpl does with fragmentCImpl.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * Only the ancestor references are kept; the View argument is not assigned to any field.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Per-fragment component. It adds no bindings of its own: it forwards ViewModel factory requests
   * to its activity component and creates builders for views nested in the fragment.
   */
  private static final class FragmentCImpl extends Global_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference passed as the fragment parent to every ViewModel-free view builder created
     * from this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * Keeps the three ancestors; the Fragment argument is not held by this object.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the owning activity component. A fragment therefore gets a factory built from
     * the same 54 ViewModel keys and a ViewModel builder rooted at the same retained component as
     * its activity, and a new factory on each call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this component as the fragment parent along with its three ancestors. A new builder
     * is made per call, so separate views get separate components.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Per-view component attached directly under an activity. It stores its three ancestors and
   * itself, and no bindings are declared here.
   */
  private static final class ViewCImpl extends Global_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * The View argument is received but not stored; only the parent references are assigned.
     */
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component. It supplies the ViewModel factory inputs (the key set and a ViewModel
   * builder), creates builders for fragments and views, and accepts a member-injection call for
   * each page type, none of which changes the page it receives.
   */
  private static final class ActivityCImpl extends Global_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Refers to this instance and is passed as the activity parent to the fragment and view
     * builders below.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Keeps the root and retained parents; the Activity argument is not kept in a field.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Builds a new factory on every call by pairing a freshly built key set with a new
     * ViewModelCBuilder over this activity's root and retained parents. ViewModel components
     * reached through it reference only the root and retained components, never this activity
     * component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Lists one key per ViewModel type, in the same alphabetical order as the provider fields and
     * SwitchingProvider ids of ViewModelCImpl. ImmutableSet.of keeps the first of any repeated
     * elements, so a duplicated key would shrink the set silently rather than fail. A ViewModel
     * added to the map in ViewModelCImpl but left out of this list would not be among the keys
     * handed to the factory.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(ActivityMenuViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AreaViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BackpackerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BusNearStopViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BusRouteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BusStopViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CouponViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CrowdViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DistrictViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EventViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExchangeMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExchangeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FCMHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavoriteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FilterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FlowerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FoodViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GooglePlaceViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GreenTransportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HighRailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IndexViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IntelligentMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LiveStreamViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MRTViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemberInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemberUpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MissionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NewsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ParkingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PointViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RaiderMapViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RecentlyViewedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RegisterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoadConditionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoutePlanViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RoutesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScenicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShopViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StayViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubMissionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ToiletViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TourViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TrafficConditionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TrailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TriggerPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UBikeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpdateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), Video360ViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WeatherViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new, unbuilt builder on each call. The caller must set both the SavedStateHandle
     * and the ViewModelLifecycle before build(), which ViewModelCBuilder enforces.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The builder captures this activity component, so fragments built from it use this activity's
     * ViewModel factory through FragmentCImpl.getHiltInternalFactoryFactory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views created this way have no fragment ancestor. Views inside a fragment are built
      // through FragmentCImpl.viewWithFragmentComponentBuilder instead.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Every inject method in this class has an empty body, so calling it sets no field on the
     * object passed in. The call only returns; whatever the page needs must come from elsewhere,
     * such as the ViewModel factory above.
     */
    @Override
    public void injectAbout(About about) {
    }

    @Override
    public void injectActivityMenu(ActivityMenu activityMenu) {
    }

    @Override
    public void injectAlert(Alert alert) {
    }

    @Override
    public void injectAlertContent(AlertContent alertContent) {
    }

    /**
     * Backpacker and its content, event, intro, map, path-node and points pages each have their
     * own method. Like the rest, these leave their argument unchanged.
     */
    @Override
    public void injectBackpacker(Backpacker backpacker) {
    }

    @Override
    public void injectBackpackerContent(BackpackerContent backpackerContent) {
    }

    @Override
    public void injectBackpackerEvent(BackpackerEvent backpackerEvent) {
    }

    @Override
    public void injectBackpackerIntro(BackpackerIntro backpackerIntro) {
    }

    @Override
    public void injectBackpackerMap(BackpackerMap backpackerMap) {
    }

    @Override
    public void injectBackpackerPathNode(BackpackerPathNode backpackerPathNode) {
    }

    @Override
    public void injectBackpackerPoints(BackpackerPoints backpackerPoints) {
    }

    @Override
    public void injectBaseMap(BaseMap baseMap) {
    }

    /**
     * BusMap, BusRoute and BusStop each get a separate method even though all three bodies are
     * empty; a type with no matching method here could not be passed to this component.
     */
    @Override
    public void injectBusMap(BusMap busMap) {
    }

    @Override
    public void injectBusRoute(BusRoute busRoute) {
    }

    @Override
    public void injectBusStop(BusStop busStop) {
    }

    @Override
    public void injectCouponContent(CouponContent couponContent) {
    }

    @Override
    public void injectCrowd(Crowd crowd) {
    }

    @Override
    public void injectDistrict(District district) {
    }

    @Override
    public void injectDistrictContent(DistrictContent districtContent) {
    }

    @Override
    public void injectDistrictRecommend(DistrictRecommend districtRecommend) {
    }

    @Override
    public void injectDistrictTour(DistrictTour districtTour) {
    }

    @Override
    public void injectEventContent(EventContent eventContent) {
    }

    /**
     * All six exchange page types, from confirm through the view pager, are accepted here and left
     * unchanged.
     */
    @Override
    public void injectExchangeConfirm(ExchangeConfirm exchangeConfirm) {
    }

    @Override
    public void injectExchangeCountDown(ExchangeCountDown exchangeCountDown) {
    }

    @Override
    public void injectExchangeCouponContent(ExchangeCouponContent exchangeCouponContent) {
    }

    @Override
    public void injectExchangeMap(ExchangeMap exchangeMap) {
    }

    @Override
    public void injectExchangeOnSiteContent(ExchangeOnSiteContent exchangeOnSiteContent) {
    }

    @Override
    public void injectExchangeViewPager(ExchangeViewPager exchangeViewPager) {
    }

    @Override
    public void injectFCMHistory(FCMHistory fCMHistory) {
    }

    @Override
    public void injectFavorite(Favorite favorite) {
    }

    @Override
    public void injectFlower(Flower flower) {
    }

    @Override
    public void injectFlowerContent(FlowerContent flowerContent) {
    }

    @Override
    public void injectFlowerMap(FlowerMap flowerMap) {
    }

    @Override
    public void injectFoodMap(FoodMap foodMap) {
    }

    @Override
    public void injectForgotPassword(ForgotPassword forgotPassword) {
    }

    @Override
    public void injectForgotPasswordVerify(ForgotPasswordVerify forgotPasswordVerify) {
    }

    @Override
    public void injectGreenTransport(GreenTransport greenTransport) {
    }

    @Override
    public void injectHideAndSeek(HideAndSeek hideAndSeek) {
    }

    @Override
    public void injectHighRail(HighRail highRail) {
    }

    @Override
    public void injectHighRailSelection(HighRailSelection highRailSelection) {
    }

    @Override
    public void injectHighRailTimetable(HighRailTimetable highRailTimetable) {
    }

    @Override
    public void injectIntelligentMap(IntelligentMap intelligentMap) {
    }

    @Override
    public void injectLiveStream(LiveStream liveStream) {
    }

    @Override
    public void injectLiveStreamContent(LiveStreamContent liveStreamContent) {
    }

    @Override
    public void injectMRT(MRT mRT) {
    }

    @Override
    public void injectMRTSelection(MRTSelection mRTSelection) {
    }

    @Override
    public void injectMRTTimetable(MRTTimetable mRTTimetable) {
    }

    /**
     * MainActivity is treated like the pages: the call assigns nothing on it.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMemberInfo(MemberInfo memberInfo) {
    }

    @Override
    public void injectMemberLogin(MemberLogin memberLogin) {
    }

    @Override
    public void injectMemberRegister(MemberRegister memberRegister) {
    }

    @Override
    public void injectMemberUpdate(MemberUpdate memberUpdate) {
    }

    @Override
    public void injectMissionContent(MissionContent missionContent) {
    }

    @Override
    public void injectMissionViewPager(MissionViewPager missionViewPager) {
    }

    @Override
    public void injectNearBusStop(NearBusStop nearBusStop) {
    }

    @Override
    public void injectNearBusStopMap(NearBusStopMap nearBusStopMap) {
    }

    @Override
    public void injectNearBusStopRouting(NearBusStopRouting nearBusStopRouting) {
    }

    @Override
    public void injectNearScenic(NearScenic nearScenic) {
    }

    @Override
    public void injectNearShop(NearShop nearShop) {
    }

    @Override
    public void injectNewsContent(NewsContent newsContent) {
    }

    @Override
    public void injectNewsList(NewsList newsList) {
    }

    @Override
    public void injectNotificationHistory(NotificationHistory notificationHistory) {
    }

    @Override
    public void injectParking(Parking parking) {
    }

    @Override
    public void injectParkingMap(ParkingMap parkingMap) {
    }

    @Override
    public void injectPhoneVerify(PhoneVerify phoneVerify) {
    }

    @Override
    public void injectPlaceList(PlaceList placeList) {
    }

    @Override
    public void injectPlaceMap(PlaceMap placeMap) {
    }

    @Override
    public void injectPlayTheme(PlayTheme playTheme) {
    }

    @Override
    public void injectRaiderMap(RaiderMap raiderMap) {
    }

    @Override
    public void injectRecentlyViewed(RecentlyViewed recentlyViewed) {
    }

    @Override
    public void injectRoadConditionMap(RoadConditionMap roadConditionMap) {
    }

    @Override
    public void injectRoadConditions(RoadConditions roadConditions) {
    }

    @Override
    public void injectRouteDetail(RouteDetail routeDetail) {
    }

    @Override
    public void injectRoutePlan(RoutePlan routePlan) {
    }

    @Override
    public void injectRoutePlanSelection(RoutePlanSelection routePlanSelection) {
    }

    @Override
    public void injectRoutes(Routes routes) {
    }

    @Override
    public void injectRoutesSelection(RoutesSelection routesSelection) {
    }

    /**
     * The four ScenicArea page types are handled like the rest; none of these methods reads or
     * writes its argument.
     */
    @Override
    public void injectScenicArea(ScenicArea scenicArea) {
    }

    @Override
    public void injectScenicAreaContent(ScenicAreaContent scenicAreaContent) {
    }

    @Override
    public void injectScenicAreaPoints(ScenicAreaPoints scenicAreaPoints) {
    }

    @Override
    public void injectScenicAreaTour(ScenicAreaTour scenicAreaTour) {
    }

    @Override
    public void injectScenicContent(ScenicContent scenicContent) {
    }

    @Override
    public void injectScenicList(ScenicList scenicList) {
    }

    @Override
    public void injectScenicMap(ScenicMap scenicMap) {
    }

    @Override
    public void injectSerialNumberInfo(SerialNumberInfo serialNumberInfo) {
    }

    @Override
    public void injectShopContent(ShopContent shopContent) {
    }

    @Override
    public void injectShopList(ShopList shopList) {
    }

    @Override
    public void injectShopMap(ShopMap shopMap) {
    }

    @Override
    public void injectStayContent(StayContent stayContent) {
    }

    @Override
    public void injectStayMap(StayMap stayMap) {
    }

    @Override
    public void injectSubMission(SubMission subMission) {
    }

    @Override
    public void injectSubMissionMap(SubMissionMap subMissionMap) {
    }

    @Override
    public void injectToilet(Toilet toilet) {
    }

    @Override
    public void injectToiletMap(ToiletMap toiletMap) {
    }

    @Override
    public void injectTourContent(TourContent tourContent) {
    }

    @Override
    public void injectTourList(TourList tourList) {
    }

    @Override
    public void injectTourMap(TourMap tourMap) {
    }

    @Override
    public void injectTraffic(Traffic traffic) {
    }

    @Override
    public void injectTrafficCondition(TrafficCondition trafficCondition) {
    }

    /**
     * The five trail page types, GPX and notice included, are accepted and left as they are.
     */
    @Override
    public void injectTrail(Trail trail) {
    }

    @Override
    public void injectTrailContent(TrailContent trailContent) {
    }

    @Override
    public void injectTrailGpx(TrailGpx trailGpx) {
    }

    @Override
    public void injectTrailMap(TrailMap trailMap) {
    }

    @Override
    public void injectTrailNotice(TrailNotice trailNotice) {
    }

    @Override
    public void injectTriggerPage(TriggerPage triggerPage) {
    }

    @Override
    public void injectUBike(UBike uBike) {
    }

    @Override
    public void injectUBikeMap(UBikeMap uBikeMap) {
    }

    @Override
    public void injectUpdate(Update update) {
    }

    @Override
    public void injectVideo360(Video360 video360) {
    }

    @Override
    public void injectVideo360All(Video360All video360All) {
    }

    /**
     * Weather is the last of the page types in alphabetical order; the list above covers every
     * page class this activity component accepts.
     */
    @Override
    public void injectWeather(Weather weather) {
    }
  }

  /**
   * Per-ViewModel component. Its constructor creates one SwitchingProvider per ViewModel type, and
   * getHiltViewModelMap exposes them keyed by fully qualified class name. No provider caches its
   * result, so each get() builds a new ViewModel with new repositories.
   */
  private static final class ViewModelCImpl extends Global_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference assigned by the field initializer, which runs before the constructor body, so
     * it is already set when initialize() passes it to every provider.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Every provider field is assigned in initialize() and is null until the constructor finishes,
     * so nothing may read these fields earlier.
     */
    private Provider<ActivityMenuViewModel> activityMenuViewModelProvider;

    private Provider<AlertViewModel> alertViewModelProvider;

    private Provider<AreaViewModel> areaViewModelProvider;

    private Provider<BackpackerViewModel> backpackerViewModelProvider;

    private Provider<BusNearStopViewModel> busNearStopViewModelProvider;

    private Provider<BusRouteViewModel> busRouteViewModelProvider;

    private Provider<BusStopViewModel> busStopViewModelProvider;

    private Provider<CouponViewModel> couponViewModelProvider;

    private Provider<CrowdViewModel> crowdViewModelProvider;

    private Provider<DistrictViewModel> districtViewModelProvider;

    private Provider<EventViewModel> eventViewModelProvider;

    private Provider<ExchangeMapViewModel> exchangeMapViewModelProvider;

    private Provider<ExchangeViewModel> exchangeViewModelProvider;

    private Provider<FCMHistoryViewModel> fCMHistoryViewModelProvider;

    private Provider<FavoriteViewModel> favoriteViewModelProvider;

    private Provider<FilterViewModel> filterViewModelProvider;

    private Provider<FlowerViewModel> flowerViewModelProvider;

    private Provider<FoodViewModel> foodViewModelProvider;

    private Provider<GooglePlaceViewModel> googlePlaceViewModelProvider;

    private Provider<GreenTransportViewModel> greenTransportViewModelProvider;

    private Provider<HighRailViewModel> highRailViewModelProvider;

    private Provider<IndexViewModel> indexViewModelProvider;

    private Provider<IntelligentMapViewModel> intelligentMapViewModelProvider;

    private Provider<LiveStreamViewModel> liveStreamViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MRTViewModel> mRTViewModelProvider;

    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<MemberInfoViewModel> memberInfoViewModelProvider;

    private Provider<MemberUpdateViewModel> memberUpdateViewModelProvider;

    private Provider<MissionViewModel> missionViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<NotificationHistoryViewModel> notificationHistoryViewModelProvider;

    private Provider<ParkingViewModel> parkingViewModelProvider;

    private Provider<PointViewModel> pointViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<RaiderMapViewModel> raiderMapViewModelProvider;

    private Provider<RecentlyViewedViewModel> recentlyViewedViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<RoadConditionsViewModel> roadConditionsViewModelProvider;

    private Provider<RoutePlanViewModel> routePlanViewModelProvider;

    private Provider<RoutesViewModel> routesViewModelProvider;

    private Provider<ScenicViewModel> scenicViewModelProvider;

    private Provider<ShopViewModel> shopViewModelProvider;

    private Provider<StayViewModel> stayViewModelProvider;

    private Provider<SubMissionViewModel> subMissionViewModelProvider;

    private Provider<ToiletViewModel> toiletViewModelProvider;

    private Provider<TourViewModel> tourViewModelProvider;

    private Provider<TrafficConditionViewModel> trafficConditionViewModelProvider;

    private Provider<TrailViewModel> trailViewModelProvider;

    private Provider<TriggerPageViewModel> triggerPageViewModelProvider;

    private Provider<UBikeViewModel> uBikeViewModelProvider;

    private Provider<UpdateViewModel> updateViewModelProvider;

    private Provider<Video360ViewModel> video360ViewModelProvider;

    private Provider<WeatherViewModel> weatherViewModelProvider;

    /**
     * Stores the parents before calling initialize(), because each SwitchingProvider captures
     * singletonCImpl and activityRetainedCImpl when it is created. Reversing the order would give
     * every provider null parents.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Gives each field a SwitchingProvider whose id picks the matching case in get(). Ids run from
     * 0 to 53 in the same order as the fields, so adding a ViewModel means adding a field, a line
     * here, a map entry, a key and a case, all with one shared id.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 goes with ActivityMenuViewModel, which takes no constructor arguments. This id and
      // the case label must stay equal, or the map entry for this class would produce a different
      // ViewModel type.
      this.activityMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.alertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.areaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.backpackerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.busNearStopViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.busRouteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.busStopViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      // Id 7 reaches the CouponViewModel case. The index of each line, counting from zero, equals
      // its id, which makes a shifted or repeated id easy to spot.
      this.couponViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.crowdViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.districtViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.eventViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.exchangeMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.exchangeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.fCMHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.favoriteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.filterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.flowerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.foodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.googlePlaceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.greenTransportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.highRailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.indexViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.intelligentMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.liveStreamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.mRTViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.mapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.memberInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.memberUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.missionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.newsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.notificationHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.parkingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      // Id 33, PointViewModel, sorts after ParkingViewModel and before ProfileViewModel. The
      // numbering follows alphabetical order of the simple class names, not of packages.
      this.pointViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.raiderMapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.recentlyViewedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.roadConditionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.routePlanViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.routesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.scenicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.shopViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.stayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.subMissionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.toiletViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.tourViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.trafficConditionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.trailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.triggerPageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.uBikeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.updateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.video360ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      // Id 53 is the highest case in get(). Any id outside 0 to 53 reaches the default branch and
      // throws AssertionError.
      this.weatherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
    }

    /**
     * Builds a map of 54 entries from ViewModel class name to provider, fresh on each call. The
     * raw Provider casts are needed because a Provider<AlertViewModel> is not a
     * Provider<ViewModel> under Java generics. ImmutableMap's builder throws
     * IllegalArgumentException from build() if two entries share a key, so each class name must
     * appear exactly once. Each entry points at the provider created in initialize(), so looking
     * up a name yields that field's provider.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(54).put("com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel", ((Provider) activityMenuViewModelProvider)).put("com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel", ((Provider) alertViewModelProvider)).put("com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel", ((Provider) areaViewModelProvider)).put("com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel", ((Provider) backpackerViewModelProvider)).put("com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel", ((Provider) busNearStopViewModelProvider)).put("com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel", ((Provider) busRouteViewModelProvider)).put("com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel", ((Provider) busStopViewModelProvider)).put("com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel", ((Provider) couponViewModelProvider)).put("com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel", ((Provider) crowdViewModelProvider)).put("com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel", ((Provider) districtViewModelProvider)).put("com.melvitix.fusing.module.find.event.viewModel.EventViewModel", ((Provider) eventViewModelProvider)).put("com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel", ((Provider) exchangeMapViewModelProvider)).put("com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel", ((Provider) exchangeViewModelProvider)).put("com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel", ((Provider) fCMHistoryViewModelProvider)).put("com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel", ((Provider) favoriteViewModelProvider)).put("com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel", ((Provider) filterViewModelProvider)).put("com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel", ((Provider) flowerViewModelProvider)).put("com.melvitix.fusing.module.find.food.viewModel.FoodViewModel", ((Provider) foodViewModelProvider)).put("com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel", ((Provider) googlePlaceViewModelProvider)).put("com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel", ((Provider) greenTransportViewModelProvider)).put("com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel", ((Provider) highRailViewModelProvider)).put("com.melvitix.fusing.module.home.index.viewModel.IndexViewModel", ((Provider) indexViewModelProvider)).put("com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel", ((Provider) intelligentMapViewModelProvider)).put("com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel", ((Provider) liveStreamViewModelProvider)).put("com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel", ((Provider) mRTViewModelProvider)).put("com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel", ((Provider) mapViewModelProvider)).put("com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel", ((Provider) memberInfoViewModelProvider)).put("com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel", ((Provider) memberUpdateViewModelProvider)).put("com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel", ((Provider) missionViewModelProvider)).put("com.melvitix.fusing.module.find.news.viewModel.NewsViewModel", ((Provider) newsViewModelProvider)).put("com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel", ((Provider) notificationHistoryViewModelProvider)).put("com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel", ((Provider) parkingViewModelProvider)).put("com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel", ((Provider) pointViewModelProvider)).put("com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel", ((Provider) profileViewModelProvider)).put("com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel", ((Provider) raiderMapViewModelProvider)).put("com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel", ((Provider) recentlyViewedViewModelProvider)).put("com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel", ((Provider) registerViewModelProvider)).put("com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel", ((Provider) roadConditionsViewModelProvider)).put("com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel", ((Provider) routePlanViewModelProvider)).put("com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel", ((Provider) routesViewModelProvider)).put("com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel", ((Provider) scenicViewModelProvider)).put("com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel", ((Provider) shopViewModelProvider)).put("com.melvitix.fusing.module.find.stay.viewModel.StayViewModel", ((Provider) stayViewModelProvider)).put("com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel", ((Provider) subMissionViewModelProvider)).put("com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel", ((Provider) toiletViewModelProvider)).put("com.melvitix.fusing.module.find.tour.viewModel.TourViewModel", ((Provider) tourViewModelProvider)).put("com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel", ((Provider) trafficConditionViewModelProvider)).put("com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel", ((Provider) trailViewModelProvider)).put("com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel", ((Provider) triggerPageViewModelProvider)).put("com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel", ((Provider) uBikeViewModelProvider)).put("com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel", ((Provider) updateViewModelProvider)).put("com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel", ((Provider) video360ViewModelProvider)).put("com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel", ((Provider) weatherViewModelProvider)).build();
    }

    /**
     * One provider class serves all 54 ViewModel types. Instead of a class per type, it stores the
     * component references and an integer id, and get() switches on the id. It holds only final
     * fields, so get() can be called any number of times.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(). It is fixed at construction and assigned only from
       * initialize(), which uses 0 through 53.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast to T is accepted because each field holding a provider has the same
       * type as the class its case constructs. Because of erasure, an id mismatch would not fail
       * here but later, wherever the result is used as the expected type.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel
          // ActivityMenuViewModel has no dependencies, and a new one is created on every call.
          return (T) new ActivityMenuViewModel();

          case 1: // com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel
          return (T) new AlertViewModel(new AlertRepository());

          case 2: // com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel
          // AreaViewModel receives six repositories, all constructed here. None is shared with any
          // other ViewModel, even those that also take a ScenicRepository or ShopRepository.
          return (T) new AreaViewModel(new TouristAreaRepository(), new ImageRepository(), new FilmRepository(), new WeatherRepository(), new ScenicRepository(), new ShopRepository());

          case 3: // com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel
          // BackpackerViewModel receives five new repositories, among them the
          // TouristPointRepository that PointViewModel also uses, as a separate instance.
          return (T) new BackpackerViewModel(new BackpackerRepository(), new TouristPointRepository(), new ScenicRepository(), new ShopRepository(), new ImageRepository());

          case 4: // com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel
          // BusNearStopViewModel, BusRouteViewModel and BusStopViewModel each build their own
          // BusRepository, so three such ViewModels alive at once hold three separate
          // repositories.
          return (T) new BusNearStopViewModel(new BusRepository());

          case 5: // com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel
          return (T) new BusRouteViewModel(new BusRepository());

          case 6: // com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel
          return (T) new BusStopViewModel(new BusRepository());

          case 7: // com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel
          // Tracing a request by class name: the map entry for CouponViewModel holds
          // couponViewModelProvider, whose id is 7, so get() lands here and returns a
          // CouponViewModel over a new CouponRepository and a new ShopRepository.
          return (T) new CouponViewModel(new CouponRepository(), new ShopRepository());

          case 8: // com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel
          return (T) new CrowdViewModel(new CrowdRepository());

          case 9: // com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel
          // DistrictViewModel gets six new repositories; its EventRepository is a different
          // instance from the one given to EventViewModel in case 10.
          return (T) new DistrictViewModel(new DistrictRepository(), new EventRepository(), new ScenicRepository(), new ShopRepository(), new TourRepository(), new ImageRepository());

          case 10: // com.melvitix.fusing.module.find.event.viewModel.EventViewModel
          return (T) new EventViewModel(new EventRepository());

          case 11: // com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel
          // ExchangeMapViewModel and ExchangeViewModel in case 12 take the same two repository
          // types but get separate instances, so state held in one repository object is not
          // visible through the other.
          return (T) new ExchangeMapViewModel(new ExchangeRepository(), new MemberInfoRepository());

          case 12: // com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel
          return (T) new ExchangeViewModel(new ExchangeRepository(), new MemberInfoRepository());

          case 13: // com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel
          // FCMHistoryViewModel and NotificationHistoryViewModel in case 31 both use
          // HistoryRepository, each through its own new instance.
          return (T) new FCMHistoryViewModel(new HistoryRepository());

          case 14: // com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel
          // FavoriteViewModel combines five new repositories. The FavoriteRepository here is
          // separate from the ones created for the food, scenic, shop, stay and profile
          // ViewModels.
          return (T) new FavoriteViewModel(new FavoriteRepository(), new ScenicRepository(), new ShopRepository(), new StayRepository(), new ImageRepository());

          case 15: // com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel
          return (T) new FilterViewModel(new CategoryRepository());

          case 16: // com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel
          return (T) new FlowerViewModel(new FlowerRepository(), new ScenicRepository(), new ShopRepository(), new StayRepository(), new EventRepository(), new ImageRepository());

          case 17: // com.melvitix.fusing.module.find.food.viewModel.FoodViewModel
          // FoodViewModel takes shop, category, favorite and image repositories in that order;
          // each parameter has a different type, so the compiler rejects a reordered call.
          return (T) new FoodViewModel(new ShopRepository(), new CategoryRepository(), new FavoriteRepository(), new ImageRepository());

          case 18: // com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel
          return (T) new GooglePlaceViewModel(new GooglePlaceRepository());

          case 19: // com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel
          return (T) new GreenTransportViewModel(new WeatherRepository());

          case 20: // com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel
          return (T) new HighRailViewModel(new HighRailRepository());

          case 21: // com.melvitix.fusing.module.home.index.viewModel.IndexViewModel
          // IndexViewModel receives five new repositories, including a MemberInfoRepository
          // separate from those given to the member and exchange ViewModels.
          return (T) new IndexViewModel(new IndexRepository(), new ScenicRepository(), new DistrictRepository(), new GreetingRepository(), new MemberInfoRepository());

          case 22: // com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel
          // IntelligentMapViewModel combines scenic, parking, bike, toilet and image repositories,
          // each made afresh on every get().
          return (T) new IntelligentMapViewModel(new ScenicRepository(), new ParkingRepository(), new UBikeRepository(), new ToiletRepository(), new ImageRepository());

          case 23: // com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel
          return (T) new LiveStreamViewModel(new LiveStreamRepository(), new WeatherRepository());

          case 24: // com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel
          return (T) new LoginViewModel(new LoginRepository());

          case 25: // com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel
          return (T) new MRTViewModel(new MRTRepository());

          case 26: // com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel
          // MapViewModel takes an ImageRepository and a DistanceMatrixRepository; the same pair of
          // types appears in no other case.
          return (T) new MapViewModel(new ImageRepository(), new DistanceMatrixRepository());

          case 27: // com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel
          return (T) new MemberInfoViewModel(new MemberInfoRepository());

          case 28: // com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel
          return (T) new MemberUpdateViewModel(new MemberInfoRepository());

          case 29: // com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel
          // MissionViewModel and SubMissionViewModel in case 44 both take a MissionRepository and
          // a MemberInfoRepository, again as separate instances.
          return (T) new MissionViewModel(new MissionRepository(), new MemberInfoRepository());

          case 30: // com.melvitix.fusing.module.find.news.viewModel.NewsViewModel
          return (T) new NewsViewModel(new NewsRepository());

          case 31: // com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel
          return (T) new NotificationHistoryViewModel(new HistoryRepository(), new TouristPointRepository());

          case 32: // com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel
          return (T) new ParkingViewModel(new ParkingRepository());

          case 33: // com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel
          return (T) new PointViewModel(new TouristPointRepository());

          case 34: // com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel
          // ProfileViewModel has the widest constructor, with thirteen repositories all freshly
          // created on every get(), so one request constructs fourteen objects in total.
          return (T) new ProfileViewModel(new GreetingRepository(), new TouristPointRepository(), new FavoriteRepository(), new ScenicRepository(), new ShopRepository(), new StayRepository(), new WeatherRepository(), new ImageRepository(), new CrowdRepository(), new AlertRepository(), new HistoryRepository(), new DistrictRepository(), new MemberInfoRepository());

          case 35: // com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel
          return (T) new RaiderMapViewModel(new TouristPointRepository(), new DistanceMatrixRepository());

          case 36: // com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel
          return (T) new RecentlyViewedViewModel(new RecentlyViewedRepository(), new FavoriteRepository(), new ImageRepository());

          case 37: // com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel
          return (T) new RegisterViewModel(new RegisterRepository());

          case 38: // com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel
          return (T) new RoadConditionsViewModel(new RoadConditionsRepository());

          case 39: // com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel
          return (T) new RoutePlanViewModel(new RoutePlanRepository());

          case 40: // com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel
          return (T) new RoutesViewModel(new RoutesRepository());

          case 41: // com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel
          // ScenicViewModel, ShopViewModel and StayViewModel take their image and category
          // repositories in different positions; since each parameter has its own type, a
          // mismatched order would not compile.
          return (T) new ScenicViewModel(new ScenicRepository(), new FavoriteRepository(), new ImageRepository(), new CategoryRepository());

          case 42: // com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel
          return (T) new ShopViewModel(new ShopRepository(), new FavoriteRepository(), new CategoryRepository(), new ImageRepository());

          case 43: // com.melvitix.fusing.module.find.stay.viewModel.StayViewModel
          return (T) new StayViewModel(new StayRepository(), new FavoriteRepository(), new ImageRepository(), new CategoryRepository());

          case 44: // com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel
          return (T) new SubMissionViewModel(new MissionRepository(), new MemberInfoRepository(), new ScenicRepository(), new ShopRepository());

          case 45: // com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel
          return (T) new ToiletViewModel(new ToiletRepository());

          case 46: // com.melvitix.fusing.module.find.tour.viewModel.TourViewModel
          // TourViewModel gets tour, scenic, shop and stay repositories; its TourRepository is
          // separate from the one in DistrictViewModel.
          return (T) new TourViewModel(new TourRepository(), new ScenicRepository(), new ShopRepository(), new StayRepository());

          case 47: // com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel
          return (T) new TrafficConditionViewModel(new DistanceMatrixRepository());

          case 48: // com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel
          // TrailViewModel takes eight new repositories, among them pano, film and distance-matrix
          // ones, so each trail screen request creates nine objects.
          return (T) new TrailViewModel(new TrailRepository(), new ImageRepository(), new CategoryRepository(), new PanoRepository(), new FilmRepository(), new ScenicRepository(), new ShopRepository(), new DistanceMatrixRepository());

          case 49: // com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel
          // TriggerPageViewModel reuses the scenic, shop, stay and image set of types, each as a
          // new instance.
          return (T) new TriggerPageViewModel(new ScenicRepository(), new ShopRepository(), new StayRepository(), new ImageRepository());

          case 50: // com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel
          return (T) new UBikeViewModel(new UBikeRepository());

          case 51: // com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel
          return (T) new UpdateViewModel(new UpdateRepository());

          case 52: // com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel
          return (T) new Video360ViewModel(new FilmRepository());

          case 53: // com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel
          return (T) new WeatherViewModel(new WeatherRepository());

          // Reached only for an id outside 0 to 53. No provider created in initialize() has such
          // an id, so this fires only if a provider is given a new id that has no case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the root and the activity components. It caches one ActivityRetainedLifecycle and
   * creates activity builders, and it passes the root it stores to every activity component it
   * makes.
   */
  private static final class ActivityRetainedCImpl extends Global_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference passed to the activity builders and to the lifecycle provider, so both see
     * this exact component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned in initialize() to a DoubleCheck-wrapped provider, so it is null only while the
     * constructor runs.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is assigned because the provider created in initialize()
      // captures it. activityRetainedCImpl is already set by its field initializer.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck.provider turns the uncached SwitchingProvider into one that computes once,
      // using double-checked locking, so concurrent first calls still yield a single lifecycle
      // object for this component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity builder receives this same retained component, so all activity components
      // built from it share its cached lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same instance after the first call. By contrast, the ViewModel providers build
      // a new object every time.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Uses the same id-switching scheme as the ViewModel provider, but with a single case, and it
     * carries no ViewModel component reference.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Id 0 is the only binding. The factory call creates the lifecycle object, and the
          // DoubleCheck wrapper ensures it runs at most once per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // No id other than 0 is ever used, so this branch fires only if a provider is created
          // with an id lacking a case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component. It keeps only the root and offers no bindings, and the Service passed
   * to the constructor is not stored.
   */
  private static final class ServiceCImpl extends Global_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root of the tree. Apart from its self-reference it has no fields and caches nothing, and it
   * hands out builders for retained and service components.
   */
  private static final class SingletonCImpl extends Global_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl() {


    }

    /**
     * Returns an empty set on each call, so this component has no Boolean contributions to report.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a fresh builder on each call, and each build() from it yields a separate retained
      // component with its own lifecycle cache.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Service builders are tied only to the root, so service components never reference any
      // retained or activity component.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Empty body: no field of the Global instance is assigned by this call.
     */
    @Override
    public void injectGlobal(Global global) {
    }
  }
}
