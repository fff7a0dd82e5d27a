/*
 * Declares the app's dependency-injection graph as a tree of Dagger components. The root is the
 * @Singleton SingletonC. ActivityRetainedC and ServiceC sit beneath it, ActivityC and ViewModelC
 * beneath ActivityRetainedC, FragmentC and ViewC beneath ActivityC, and ViewWithFragmentC beneath
 * FragmentC. A parent learns of a child only through a small builder module whose subcomponents
 * attribute names that child; the same module binds the child's Builder to the matching Hilt
 * builder interface, so Hilt's managers can ask a parent for a builder and create the child. Each
 * child sees every binding of its ancestors, so root repository modules reach ActivityC and
 * ViewModelC alike.
 */
package com.melvitix.fusing;

import com.melvitix.fusing.module.find.coupon.CouponContent_GeneratedInjector;
import com.melvitix.fusing.module.find.coupon.repo.CouponModule;
import com.melvitix.fusing.module.find.coupon.viewModel.CouponViewModel_HiltModules;
import com.melvitix.fusing.module.find.event.EventContent_GeneratedInjector;
import com.melvitix.fusing.module.find.event.repo.EventModule;
import com.melvitix.fusing.module.find.event.viewModel.EventViewModel_HiltModules;
import com.melvitix.fusing.module.find.food.FoodMap_GeneratedInjector;
import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel_HiltModules;
import com.melvitix.fusing.module.find.news.NewsContent_GeneratedInjector;
import com.melvitix.fusing.module.find.news.locale.NewsList_GeneratedInjector;
import com.melvitix.fusing.module.find.news.repo.NewsModule;
import com.melvitix.fusing.module.find.news.viewModel.NewsViewModel_HiltModules;
import com.melvitix.fusing.module.find.scenic.ScenicContent_GeneratedInjector;
import com.melvitix.fusing.module.find.scenic.ScenicMap_GeneratedInjector;
import com.melvitix.fusing.module.find.scenic.locale.ScenicList_GeneratedInjector;
import com.melvitix.fusing.module.find.scenic.repo.ScenicModule;
import com.melvitix.fusing.module.find.scenic.viewModel.ScenicViewModel_HiltModules;
import com.melvitix.fusing.module.find.shared.filter.viewModel.FilterViewModel_HiltModules;
import com.melvitix.fusing.module.find.shared.map.BaseMap_GeneratedInjector;
import com.melvitix.fusing.module.find.shared.map.viewModel.MapViewModel_HiltModules;
import com.melvitix.fusing.module.find.shop.ShopContent_GeneratedInjector;
import com.melvitix.fusing.module.find.shop.ShopList_GeneratedInjector;
import com.melvitix.fusing.module.find.shop.ShopMap_GeneratedInjector;
import com.melvitix.fusing.module.find.shop.repo.ShopModule;
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel_HiltModules;
import com.melvitix.fusing.module.find.stay.StayContent_GeneratedInjector;
import com.melvitix.fusing.module.find.stay.StayMap_GeneratedInjector;
import com.melvitix.fusing.module.find.stay.repo.StayModule;
import com.melvitix.fusing.module.find.stay.viewModel.StayViewModel_HiltModules;
import com.melvitix.fusing.module.find.tour.TourContent_GeneratedInjector;
import com.melvitix.fusing.module.find.tour.TourMap_GeneratedInjector;
import com.melvitix.fusing.module.find.tour.locale.TourList_GeneratedInjector;
import com.melvitix.fusing.module.find.tour.repo.TourModule;
import com.melvitix.fusing.module.find.tour.viewModel.TourViewModel_HiltModules;
import com.melvitix.fusing.module.guide.about.About_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.BusMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.BusRoute_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.BusStop_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.NearBusStopMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.NearBusStopRouting_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.NearBusStop_GeneratedInjector;
import com.melvitix.fusing.module.guide.bus.repo.BusModule;
import com.melvitix.fusing.module.guide.bus.viewModel.BusNearStopViewModel_HiltModules;
import com.melvitix.fusing.module.guide.bus.viewModel.BusRouteViewModel_HiltModules;
import com.melvitix.fusing.module.guide.bus.viewModel.BusStopViewModel_HiltModules;
import com.melvitix.fusing.module.guide.highrail.HighRailSelection_GeneratedInjector;
import com.melvitix.fusing.module.guide.highrail.HighRailTimetable_GeneratedInjector;
import com.melvitix.fusing.module.guide.highrail.HighRail_GeneratedInjector;
import com.melvitix.fusing.module.guide.highrail.repo.HighRailModule;
import com.melvitix.fusing.module.guide.highrail.viewModel.HighRailViewModel_HiltModules;
import com.melvitix.fusing.module.guide.intelligentMap.IntelligentMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.intelligentMap.viewModel.IntelligentMapViewModel_HiltModules;
import com.melvitix.fusing.module.guide.mrt.MRTSelection_GeneratedInjector;
import com.melvitix.fusing.module.guide.mrt.MRTTimetable_GeneratedInjector;
import com.melvitix.fusing.module.guide.mrt.MRT_GeneratedInjector;
import com.melvitix.fusing.module.guide.mrt.repo.MRTModule;
import com.melvitix.fusing.module.guide.mrt.viewModel.MRTViewModel_HiltModules;
import com.melvitix.fusing.module.guide.parking.ParkingMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.parking.Parking_GeneratedInjector;
import com.melvitix.fusing.module.guide.parking.repo.ParkingModule;
import com.melvitix.fusing.module.guide.parking.viewModel.ParkingViewModel_HiltModules;
import com.melvitix.fusing.module.guide.roadConditions.RoadConditionMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.roadConditions.RoadConditions_GeneratedInjector;
import com.melvitix.fusing.module.guide.roadConditions.repo.RoadConditionsModule;
import com.melvitix.fusing.module.guide.roadConditions.viewModel.RoadConditionsViewModel_HiltModules;
import com.melvitix.fusing.module.guide.routePlan.RoutePlanSelection_GeneratedInjector;
import com.melvitix.fusing.module.guide.routePlan.RoutePlan_GeneratedInjector;
import com.melvitix.fusing.module.guide.routePlan.repo.RoutePlanModule;
import com.melvitix.fusing.module.guide.routePlan.viewModel.RoutePlanViewModel_HiltModules;
import com.melvitix.fusing.module.guide.routes.RouteDetail_GeneratedInjector;
import com.melvitix.fusing.module.guide.routes.RoutesSelection_GeneratedInjector;
import com.melvitix.fusing.module.guide.routes.Routes_GeneratedInjector;
import com.melvitix.fusing.module.guide.routes.repo.RoutesModule;
import com.melvitix.fusing.module.guide.routes.viewModel.RoutesViewModel_HiltModules;
import com.melvitix.fusing.module.guide.toilet.ToiletMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.toilet.Toilet_GeneratedInjector;
import com.melvitix.fusing.module.guide.toilet.repo.ToiletModule;
import com.melvitix.fusing.module.guide.toilet.viewModel.ToiletViewModel_HiltModules;
import com.melvitix.fusing.module.guide.traffic.Traffic_GeneratedInjector;
import com.melvitix.fusing.module.guide.traffic.greenTransport.GreenTransport_GeneratedInjector;
import com.melvitix.fusing.module.guide.traffic.greenTransport.viewModel.GreenTransportViewModel_HiltModules;
import com.melvitix.fusing.module.guide.trafficCondition.TrafficCondition_GeneratedInjector;
import com.melvitix.fusing.module.guide.trafficCondition.viewModel.TrafficConditionViewModel_HiltModules;
import com.melvitix.fusing.module.guide.ubike.UBikeMap_GeneratedInjector;
import com.melvitix.fusing.module.guide.ubike.UBike_GeneratedInjector;
import com.melvitix.fusing.module.guide.ubike.repo.UBikeModule;
import com.melvitix.fusing.module.guide.ubike.viewModel.UBikeViewModel_HiltModules;
import com.melvitix.fusing.module.guide.update.Update_GeneratedInjector;
import com.melvitix.fusing.module.guide.update.repo.UpdateModule;
import com.melvitix.fusing.module.guide.update.viewModel.UpdateViewModel_HiltModules;
import com.melvitix.fusing.module.home.index.repo.IndexModule;
import com.melvitix.fusing.module.home.index.viewModel.IndexViewModel_HiltModules;
import com.melvitix.fusing.module.other.alert.AlertContent_GeneratedInjector;
import com.melvitix.fusing.module.other.alert.Alert_GeneratedInjector;
import com.melvitix.fusing.module.other.alert.repo.AlertModule;
import com.melvitix.fusing.module.other.alert.viewModel.AlertViewModel_HiltModules;
import com.melvitix.fusing.module.other.ar.hideAndSeek.HideAndSeek_GeneratedInjector;
import com.melvitix.fusing.module.other.crowd.Crowd_GeneratedInjector;
import com.melvitix.fusing.module.other.crowd.repo.CrowdModule;
import com.melvitix.fusing.module.other.crowd.viewModel.CrowdViewModel_HiltModules;
import com.melvitix.fusing.module.other.exchange.ExchangeConfirm_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.ExchangeCountDown_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.ExchangeCouponContent_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.ExchangeMap_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.ExchangeOnSiteContent_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.ExchangeViewPager_GeneratedInjector;
import com.melvitix.fusing.module.other.exchange.repo.ExchangeModule;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeMapViewModel_HiltModules;
import com.melvitix.fusing.module.other.exchange.viewModel.ExchangeViewModel_HiltModules;
import com.melvitix.fusing.module.other.favorite.Favorite_GeneratedInjector;
import com.melvitix.fusing.module.other.favorite.repo.FavoriteModule;
import com.melvitix.fusing.module.other.favorite.viewModel.FavoriteViewModel_HiltModules;
import com.melvitix.fusing.module.other.fcmHistory.FCMHistory_GeneratedInjector;
import com.melvitix.fusing.module.other.fcmHistory.viewModel.FCMHistoryViewModel_HiltModules;
import com.melvitix.fusing.module.other.googlePlace.PlaceList_GeneratedInjector;
import com.melvitix.fusing.module.other.googlePlace.PlaceMap_GeneratedInjector;
import com.melvitix.fusing.module.other.googlePlace.repo.GooglePlaceModule;
import com.melvitix.fusing.module.other.googlePlace.viewModel.GooglePlaceViewModel_HiltModules;
import com.melvitix.fusing.module.other.member.info.MemberInfo_GeneratedInjector;
import com.melvitix.fusing.module.other.member.info.MemberUpdate_GeneratedInjector;
import com.melvitix.fusing.module.other.member.info.SerialNumberInfo_GeneratedInjector;
import com.melvitix.fusing.module.other.member.info.repo.LoginModule;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberInfoViewModel_HiltModules;
import com.melvitix.fusing.module.other.member.info.viewModel.MemberUpdateViewModel_HiltModules;
import com.melvitix.fusing.module.other.member.login.ForgotPasswordVerify_GeneratedInjector;
import com.melvitix.fusing.module.other.member.login.ForgotPassword_GeneratedInjector;
import com.melvitix.fusing.module.other.member.login.MemberLogin_GeneratedInjector;
import com.melvitix.fusing.module.other.member.login.viewModel.LoginViewModel_HiltModules;
import com.melvitix.fusing.module.other.member.register.MemberRegister_GeneratedInjector;
import com.melvitix.fusing.module.other.member.register.PhoneVerify_GeneratedInjector;
import com.melvitix.fusing.module.other.member.register.repo.RegisterModule;
import com.melvitix.fusing.module.other.member.register.viewModel.RegisterViewModel_HiltModules;
import com.melvitix.fusing.module.other.mission.activityMenu.ActivityMenu_GeneratedInjector;
import com.melvitix.fusing.module.other.mission.activityMenu.viewModel.ActivityMenuViewModel_HiltModules;
import com.melvitix.fusing.module.other.mission.mission.MissionContent_GeneratedInjector;
import com.melvitix.fusing.module.other.mission.mission.MissionViewPager_GeneratedInjector;
import com.melvitix.fusing.module.other.mission.mission.repo.MissionModule;
import com.melvitix.fusing.module.other.mission.mission.viewModel.MissionViewModel_HiltModules;
import com.melvitix.fusing.module.other.mission.subMission.SubMissionMap_GeneratedInjector;
import com.melvitix.fusing.module.other.mission.subMission.SubMission_GeneratedInjector;
import com.melvitix.fusing.module.other.mission.subMission.repo.SubMissionModule;
import com.melvitix.fusing.module.other.mission.subMission.viewModel.SubMissionViewModel_HiltModules;
import com.melvitix.fusing.module.other.notificationHistory.NotificationHistory_GeneratedInjector;
import com.melvitix.fusing.module.other.notificationHistory.viewModel.NotificationHistoryViewModel_HiltModules;
import com.melvitix.fusing.module.other.profile.viewModel.ProfileViewModel_HiltModules;
import com.melvitix.fusing.module.other.raiderMap.RaiderMap_GeneratedInjector;
import com.melvitix.fusing.module.other.raiderMap.viewModel.RaiderMapViewModel_HiltModules;
import com.melvitix.fusing.module.other.recentlyVIewed.RecentlyViewed_GeneratedInjector;
import com.melvitix.fusing.module.other.recentlyVIewed.repo.RecentlyViewedModule;
import com.melvitix.fusing.module.other.recentlyVIewed.viewModel.RecentlyViewedViewModel_HiltModules;
import com.melvitix.fusing.module.other.weather.Weather_GeneratedInjector;
import com.melvitix.fusing.module.other.weather.model.WeatherModule;
import com.melvitix.fusing.module.other.weather.viewModel.WeatherViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.backpacker.BackpackerContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.BackpackerMap_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.Backpacker_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerEvent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerIntro_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPathNode_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.page.BackpackerPoints_GeneratedInjector;
import com.melvitix.fusing.module.tourist.backpacker.repo.BackpackerModule;
import com.melvitix.fusing.module.tourist.backpacker.viewModel.BackpackerViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.district.DistrictContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.district.DistrictRecommend_GeneratedInjector;
import com.melvitix.fusing.module.tourist.district.DistrictTour_GeneratedInjector;
import com.melvitix.fusing.module.tourist.district.District_GeneratedInjector;
import com.melvitix.fusing.module.tourist.district.repo.DistrictModule;
import com.melvitix.fusing.module.tourist.district.viewModel.DistrictViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.flower.FlowerContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.flower.FlowerMap_GeneratedInjector;
import com.melvitix.fusing.module.tourist.flower.Flower_GeneratedInjector;
import com.melvitix.fusing.module.tourist.flower.repo.FlowerModule;
import com.melvitix.fusing.module.tourist.flower.viewModel.FlowerViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.liveStream.LiveStreamContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.liveStream.LiveStream_GeneratedInjector;
import com.melvitix.fusing.module.tourist.liveStream.repo.LiveStreamModule;
import com.melvitix.fusing.module.tourist.liveStream.viewModel.LiveStreamViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaPoints_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicAreaTour_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.ScenicArea_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.page.NearScenic_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.page.NearShop_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.page.Video360_GeneratedInjector;
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristAreaModule;
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointModule;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.AreaViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.scenicArea.viewModel.PointViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.theme.PlayTheme_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.TrailContent_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.TrailGpx_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.TrailMap_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.TrailNotice_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.Trail_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trail.repo.TrailModule;
import com.melvitix.fusing.module.tourist.trail.viewModel.TrailViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.trigger.TriggerPage_GeneratedInjector;
import com.melvitix.fusing.module.tourist.trigger.viewModel.TriggerPageViewModel_HiltModules;
import com.melvitix.fusing.module.tourist.video360.Video360All_GeneratedInjector;
import com.melvitix.fusing.module.tourist.video360.viewModel.Video360ViewModel_HiltModules;
import com.melvitix.fusing.repository.CategoryModule;
import com.melvitix.fusing.repository.DistanceMatrixModule;
import com.melvitix.fusing.repository.FilmModule;
import com.melvitix.fusing.repository.GreetingModule;
import com.melvitix.fusing.repository.HistoryModule;
import com.melvitix.fusing.repository.ImageModule;
import com.melvitix.fusing.repository.PanoModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class Global_HiltComponents {
  /**
   * The private constructor blocks instances, since every member is a nested type and nothing here
   * needs an object of the outer class.
   */
  private Global_HiltComponents() {
  }

  /**
   * Installed only in FragmentC's module list, which is what makes ViewWithFragmentC a child of
   * FragmentC. If it were dropped there, nothing would declare ViewWithFragmentC's Builder, and
   * the ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements would fail with a
   * missing binding.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(Global_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Makes FragmentC a child of ActivityC, because ActivityC is the only component whose modules
   * list this. FragmentC therefore sees ActivityC's bindings and, through it, those of
   * ActivityRetainedC and SingletonC, but not those of ViewModelC, which is ActivityC's sibling.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  abstract interface FragmentCBuilderModule {
    /**
     * Lets a caller holding ActivityC ask for the general FragmentComponentBuilder type and get
     * FragmentC's own Builder. This is what
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, implemented by ActivityC,
     * exposes.
     */
    @Binds
    FragmentComponentBuilder bind(Global_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Listed in ActivityC's modules, so ViewC is a second child of ActivityC next to FragmentC.
   * ViewC therefore resolves against activity-level bindings only, unlike ViewWithFragmentC, whose
   * chain of parents also passes through FragmentC.
   */
  @dagger.Module(subcomponents = ViewC.class)
  abstract interface ViewCBuilderModule {
    /**
     * Backs ViewComponentManager.ViewComponentBuilderEntryPoint on ActivityC: the entry point
     * hands out a ViewComponentBuilder, and this alias turns that request into ViewC.Builder.
     */
    @Binds
    ViewComponentBuilder bind(Global_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not in ActivityC, so ViewModelC is a sibling of ActivityC.
   * Bindings added to ActivityC's modules are never visible when a ViewModel is built; a ViewModel
   * dependency must come from ViewModelC's own modules, ActivityRetainedC or SingletonC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  abstract interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to ViewModelC.Builder inside ActivityRetainedC, so each
     * ViewModelC is built from, and scoped under, a given ActivityRetainedC instance rather than
     * an ActivityC instance.
     */
    @Binds
    ViewModelComponentBuilder bind(Global_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child. It pairs with
   * ActivityComponentManager.ActivityComponentBuilderEntryPoint, which ActivityRetainedC
   * implements. Removing either half breaks the path by which an ActivityC is created.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  abstract interface ActivityCBuilderModule {
    /**
     * The alias lets the entry point return the general ActivityComponentBuilder while Dagger
     * supplies ActivityC.Builder, whose extra interfaces callers never need to name.
     */
    @Binds
    ActivityComponentBuilder bind(Global_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed only at the root, SingletonC, so ActivityRetainedC sits directly under the singleton
   * graph and can see all repository modules listed there.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        Global_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Also installed at the root, so ServiceC is a direct child of SingletonC. It is not under
   * ActivityRetainedC, and therefore sees none of the activity or ViewModel bindings.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  abstract interface ServiceCBuilderModule {
    /**
     * Pairs with ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC, which
     * hands out ServiceComponentBuilder; this alias turns that into ServiceC.Builder.
     */
    @Binds
    ServiceComponentBuilder bind(Global_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Every *_GeneratedInjector interface in the implements list merges its members into ActivityC,
   * so all of them resolve against one set of bindings: the four modules here plus everything in
   * ActivityRetainedC and SingletonC. FragmentCBuilderModule and ViewCBuilderModule make FragmentC
   * and ViewC its children. The two HiltWrapper modules sit next to the
   * DefaultViewModelFactories.ActivityEntryPoint and
   * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint interfaces the class also
   * implements. A new entry in this list resolves only if its dependencies are bound at this level
   * or above.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      CouponContent_GeneratedInjector,
      EventContent_GeneratedInjector,
      FoodMap_GeneratedInjector,
      NewsContent_GeneratedInjector,
      NewsList_GeneratedInjector,
      ScenicContent_GeneratedInjector,
      ScenicMap_GeneratedInjector,
      ScenicList_GeneratedInjector,
      BaseMap_GeneratedInjector,
      ShopContent_GeneratedInjector,
      ShopList_GeneratedInjector,
      ShopMap_GeneratedInjector,
      StayContent_GeneratedInjector,
      StayMap_GeneratedInjector,
      TourContent_GeneratedInjector,
      TourMap_GeneratedInjector,
      TourList_GeneratedInjector,
      About_GeneratedInjector,
      BusMap_GeneratedInjector,
      BusRoute_GeneratedInjector,
      BusStop_GeneratedInjector,
      NearBusStopMap_GeneratedInjector,
      NearBusStopRouting_GeneratedInjector,
      NearBusStop_GeneratedInjector,
      HighRailSelection_GeneratedInjector,
      HighRailTimetable_GeneratedInjector,
      HighRail_GeneratedInjector,
      IntelligentMap_GeneratedInjector,
      MRTSelection_GeneratedInjector,
      MRTTimetable_GeneratedInjector,
      MRT_GeneratedInjector,
      ParkingMap_GeneratedInjector,
      Parking_GeneratedInjector,
      RoadConditionMap_GeneratedInjector,
      RoadConditions_GeneratedInjector,
      RoutePlanSelection_GeneratedInjector,
      RoutePlan_GeneratedInjector,
      RouteDetail_GeneratedInjector,
      RoutesSelection_GeneratedInjector,
      Routes_GeneratedInjector,
      ToiletMap_GeneratedInjector,
      Toilet_GeneratedInjector,
      Traffic_GeneratedInjector,
      GreenTransport_GeneratedInjector,
      TrafficCondition_GeneratedInjector,
      UBikeMap_GeneratedInjector,
      UBike_GeneratedInjector,
      Update_GeneratedInjector,
      AlertContent_GeneratedInjector,
      Alert_GeneratedInjector,
      HideAndSeek_GeneratedInjector,
      Crowd_GeneratedInjector,
      ExchangeConfirm_GeneratedInjector,
      ExchangeCountDown_GeneratedInjector,
      ExchangeCouponContent_GeneratedInjector,
      ExchangeMap_GeneratedInjector,
      ExchangeOnSiteContent_GeneratedInjector,
      ExchangeViewPager_GeneratedInjector,
      Favorite_GeneratedInjector,
      FCMHistory_GeneratedInjector,
      PlaceList_GeneratedInjector,
      PlaceMap_GeneratedInjector,
      MemberInfo_GeneratedInjector,
      MemberUpdate_GeneratedInjector,
      SerialNumberInfo_GeneratedInjector,
      ForgotPasswordVerify_GeneratedInjector,
      ForgotPassword_GeneratedInjector,
      MemberLogin_GeneratedInjector,
      MemberRegister_GeneratedInjector,
      PhoneVerify_GeneratedInjector,
      ActivityMenu_GeneratedInjector,
      MissionContent_GeneratedInjector,
      MissionViewPager_GeneratedInjector,
      SubMissionMap_GeneratedInjector,
      SubMission_GeneratedInjector,
      NotificationHistory_GeneratedInjector,
      RaiderMap_GeneratedInjector,
      RecentlyViewed_GeneratedInjector,
      Weather_GeneratedInjector,
      BackpackerContent_GeneratedInjector,
      BackpackerMap_GeneratedInjector,
      Backpacker_GeneratedInjector,
      BackpackerEvent_GeneratedInjector,
      BackpackerIntro_GeneratedInjector,
      BackpackerPathNode_GeneratedInjector,
      BackpackerPoints_GeneratedInjector,
      DistrictContent_GeneratedInjector,
      DistrictRecommend_GeneratedInjector,
      DistrictTour_GeneratedInjector,
      District_GeneratedInjector,
      FlowerContent_GeneratedInjector,
      FlowerMap_GeneratedInjector,
      Flower_GeneratedInjector,
      LiveStreamContent_GeneratedInjector,
      LiveStream_GeneratedInjector,
      ScenicAreaContent_GeneratedInjector,
      ScenicAreaPoints_GeneratedInjector,
      ScenicAreaTour_GeneratedInjector,
      ScenicArea_GeneratedInjector,
      NearScenic_GeneratedInjector,
      NearShop_GeneratedInjector,
      Video360_GeneratedInjector,
      PlayTheme_GeneratedInjector,
      TrailContent_GeneratedInjector,
      TrailGpx_GeneratedInjector,
      TrailMap_GeneratedInjector,
      TrailNotice_GeneratedInjector,
      Trail_GeneratedInjector,
      TriggerPage_GeneratedInjector,
      Video360All_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The body is empty, so ActivityC accepts exactly the inputs ActivityComponentBuilder declares
    // and no others. It is reached only through the @Binds alias in ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds ActivityC and ViewModelC as children through ActivityCBuilderModule and
   * ViewModelCBuilderModule. Each ViewModel contributes its KeyModule here and its BindsModule to
   * ViewModelC, and both lists name the same ViewModels in the same alphabetical order. A
   * ViewModel added to one list must be added to the other. Where ViewModelCBuilderModule sits in
   * the array has no effect, since Dagger treats the module array as a set.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ActivityMenuViewModel_HiltModules.KeyModule.class,
          AlertViewModel_HiltModules.KeyModule.class,
          AreaViewModel_HiltModules.KeyModule.class,
          BackpackerViewModel_HiltModules.KeyModule.class,
          BusNearStopViewModel_HiltModules.KeyModule.class,
          BusRouteViewModel_HiltModules.KeyModule.class,
          BusStopViewModel_HiltModules.KeyModule.class,
          CouponViewModel_HiltModules.KeyModule.class,
          CrowdViewModel_HiltModules.KeyModule.class,
          DistrictViewModel_HiltModules.KeyModule.class,
          EventViewModel_HiltModules.KeyModule.class,
          ExchangeMapViewModel_HiltModules.KeyModule.class,
          ExchangeViewModel_HiltModules.KeyModule.class,
          FCMHistoryViewModel_HiltModules.KeyModule.class,
          FavoriteViewModel_HiltModules.KeyModule.class,
          FilterViewModel_HiltModules.KeyModule.class,
          FlowerViewModel_HiltModules.KeyModule.class,
          FoodViewModel_HiltModules.KeyModule.class,
          GooglePlaceViewModel_HiltModules.KeyModule.class,
          GreenTransportViewModel_HiltModules.KeyModule.class,
          HighRailViewModel_HiltModules.KeyModule.class,
          IndexViewModel_HiltModules.KeyModule.class,
          IntelligentMapViewModel_HiltModules.KeyModule.class,
          LiveStreamViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MRTViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          MemberInfoViewModel_HiltModules.KeyModule.class,
          MemberUpdateViewModel_HiltModules.KeyModule.class,
          MissionViewModel_HiltModules.KeyModule.class,
          NewsViewModel_HiltModules.KeyModule.class,
          NotificationHistoryViewModel_HiltModules.KeyModule.class,
          ParkingViewModel_HiltModules.KeyModule.class,
          PointViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RaiderMapViewModel_HiltModules.KeyModule.class,
          RecentlyViewedViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RoadConditionsViewModel_HiltModules.KeyModule.class,
          RoutePlanViewModel_HiltModules.KeyModule.class,
          RoutesViewModel_HiltModules.KeyModule.class,
          ScenicViewModel_HiltModules.KeyModule.class,
          ShopViewModel_HiltModules.KeyModule.class,
          StayViewModel_HiltModules.KeyModule.class,
          SubMissionViewModel_HiltModules.KeyModule.class,
          ToiletViewModel_HiltModules.KeyModule.class,
          TourViewModel_HiltModules.KeyModule.class,
          TrafficConditionViewModel_HiltModules.KeyModule.class,
          TrailViewModel_HiltModules.KeyModule.class,
          TriggerPageViewModel_HiltModules.KeyModule.class,
          UBikeViewModel_HiltModules.KeyModule.class,
          UpdateViewModel_HiltModules.KeyModule.class,
          Video360ViewModel_HiltModules.KeyModule.class,
          WeatherViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // No methods beyond ActivityRetainedComponentBuilder, so building an ActivityRetainedC needs
    // only what that interface requires. Callers reach it through the root's entry point and
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Resolves ViewModels from the BindsModules listed here, together with bindings inherited from
   * ActivityRetainedC (its KeyModules and lifecycle module) and SingletonC (the repository
   * modules). HiltViewModelFactory.ViewModelFactoriesEntryPoint is the surface Hilt's factory
   * reads from each ViewModelC instance, and HiltWrapper_HiltViewModelFactory_ViewModelModule is
   * installed alongside it. Bindings from ActivityC, FragmentC or ViewC never reach this
   * component.
   */
  @Subcomponent(
      modules = {
          ActivityMenuViewModel_HiltModules.BindsModule.class,
          AlertViewModel_HiltModules.BindsModule.class,
          AreaViewModel_HiltModules.BindsModule.class,
          BackpackerViewModel_HiltModules.BindsModule.class,
          BusNearStopViewModel_HiltModules.BindsModule.class,
          BusRouteViewModel_HiltModules.BindsModule.class,
          BusStopViewModel_HiltModules.BindsModule.class,
          CouponViewModel_HiltModules.BindsModule.class,
          CrowdViewModel_HiltModules.BindsModule.class,
          DistrictViewModel_HiltModules.BindsModule.class,
          EventViewModel_HiltModules.BindsModule.class,
          ExchangeMapViewModel_HiltModules.BindsModule.class,
          ExchangeViewModel_HiltModules.BindsModule.class,
          FCMHistoryViewModel_HiltModules.BindsModule.class,
          FavoriteViewModel_HiltModules.BindsModule.class,
          FilterViewModel_HiltModules.BindsModule.class,
          FlowerViewModel_HiltModules.BindsModule.class,
          FoodViewModel_HiltModules.BindsModule.class,
          GooglePlaceViewModel_HiltModules.BindsModule.class,
          GreenTransportViewModel_HiltModules.BindsModule.class,
          HighRailViewModel_HiltModules.BindsModule.class,
          IndexViewModel_HiltModules.BindsModule.class,
          IntelligentMapViewModel_HiltModules.BindsModule.class,
          LiveStreamViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MRTViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          MemberInfoViewModel_HiltModules.BindsModule.class,
          MemberUpdateViewModel_HiltModules.BindsModule.class,
          MissionViewModel_HiltModules.BindsModule.class,
          NewsViewModel_HiltModules.BindsModule.class,
          NotificationHistoryViewModel_HiltModules.BindsModule.class,
          ParkingViewModel_HiltModules.BindsModule.class,
          PointViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RaiderMapViewModel_HiltModules.BindsModule.class,
          RecentlyViewedViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RoadConditionsViewModel_HiltModules.BindsModule.class,
          RoutePlanViewModel_HiltModules.BindsModule.class,
          RoutesViewModel_HiltModules.BindsModule.class,
          ScenicViewModel_HiltModules.BindsModule.class,
          ShopViewModel_HiltModules.BindsModule.class,
          StayViewModel_HiltModules.BindsModule.class,
          SubMissionViewModel_HiltModules.BindsModule.class,
          ToiletViewModel_HiltModules.BindsModule.class,
          TourViewModel_HiltModules.BindsModule.class,
          TrafficConditionViewModel_HiltModules.BindsModule.class,
          TrailViewModel_HiltModules.BindsModule.class,
          TriggerPageViewModel_HiltModules.BindsModule.class,
          UBikeViewModel_HiltModules.BindsModule.class,
          UpdateViewModel_HiltModules.BindsModule.class,
          Video360ViewModel_HiltModules.BindsModule.class,
          WeatherViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Built through the ViewModelComponentBuilder alias in ViewModelCBuilderModule. It adds
    // nothing, so any per-ViewModel input must already be declared on ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has only one module of its own, which makes ViewWithFragmentC its child. It still implements
   * DefaultViewModelFactories.FragmentEntryPoint, so whatever that entry point exposes is resolved
   * from its parent ActivityC, whose modules include the DefaultViewModelFactories activity
   * module.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached through FragmentComponentBuilder from ActivityC's
    // FragmentComponentBuilderEntryPoint; the empty body means no fragment-specific inputs beyond
    // that interface.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules at all, so every binding it offers comes from ActivityC, ActivityRetainedC or
   * SingletonC, plus any input accepted by ViewComponentBuilder.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder in ViewCBuilderModule; declaring no extra methods keeps the
     * two types interchangeable for callers.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Has no modules, and its parent chain runs FragmentC, ActivityC, ActivityRetainedC, SingletonC.
   * It is the only view-level component that can see fragment-level bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Matches the ViewWithFragmentComponentBuilder alias in ViewWithFragmentCBuilderModule, which
     * FragmentC exposes through ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Has no modules and sits directly under SingletonC, so services get only root bindings plus
   * whatever ServiceComponentBuilder accepts.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Handed out by SingletonC's ServiceComponentBuilderEntryPoint through the alias in
     * ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AlertModule.class,
          ApplicationContextModule.class,
          BackpackerModule.class,
          BusModule.class,
          CategoryModule.class,
          CouponModule.class,
          CrowdModule.class,
          DistanceMatrixModule.class,
          DistrictModule.class,
          EventModule.class,
          ExchangeModule.class,
          FavoriteModule.class,
          FilmModule.class,
          FlowerModule.class,
          GooglePlaceModule.class,
          GreetingModule.class,
          HighRailModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HistoryModule.class,
          ImageModule.class,
          IndexModule.class,
          LiveStreamModule.class,
          LoginModule.class,
          com.melvitix.fusing.module.other.member.login.repo.LoginModule.class,
          MRTModule.class,
          MissionModule.class,
          NewsModule.class,
          PanoModule.class,
          ParkingModule.class,
          RecentlyViewedModule.class,
          RegisterModule.class,
          RoadConditionsModule.class,
          RoutePlanModule.class,
          RoutesModule.class,
          ScenicModule.class,
          ShopModule.class,
          StayModule.class,
          SubMissionModule.class,
          ToiletModule.class,
          TourModule.class,
          TouristAreaModule.class,
          TouristPointModule.class,
          TrailModule.class,
          UBikeModule.class,
          UpdateModule.class,
          WeatherModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements Global_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
