/*
 * Holds the Compose-observable state behind a profile screen and fills it from injected
 * repositories. Callback-based repositories (greeting, point detail, district, weather, crowd,
 * member token, logout) write into state fields when they answer. Synchronous ones (favorites, top
 * attractions, alerts, histories) assign at once. The township in town is shared state: getTown
 * sets it from a geocoded location, and getGreeting and getTopAttractions read its coordinates and
 * zipcode, so getTown should run first for location-specific results. Every assignment to a
 * mutableStateOf field recomposes the composables that read it.
 */
package com.melvitix.fusing.module.other.profile.viewModel

import android.content.Context
import android.location.Geocoder
import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.TownShip
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.other.alert.model.AlertModel
import com.melvitix.fusing.module.other.alert.repo.IAlert
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import com.melvitix.fusing.module.other.crowd.repo.ICrowd
import com.melvitix.fusing.module.other.favorite.model.FavoriteModel
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.module.other.weather.model.IWeather
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.repo.IDistrict
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IGreeting
import com.melvitix.fusing.repository.IHistory
import com.melvitix.fusing.repository.IImage
import java.util.Locale
import javax.inject.Inject

/**
 * Built through javax.inject with thirteen repository interfaces; all state it keeps lives in the
 * Compose fields below.
 */
class ProfileViewModel
@Inject constructor(
    private val greetingRepo: IGreeting,
    private val touristPointRepo:ITouristPoint,
    private val favoriteRepo: IFavorite,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val stayRepo: IStay,
    private val weatherRepo: IWeather,
    private val imageRepo: IImage,
    private val crowdRepo: ICrowd,
    private val alertRepo: IAlert,
    private val historyRepo: IHistory,
    private val districtRepo: IDistrict,
    private val memberInfoRepo: IMemberInfo
) : ViewModel() {

    var greetingList : List<GreetingModel> by mutableStateOf(listOf())

    var favoriteList: List<FavoriteModel> by mutableStateOf(listOf())

    var weatherModel: WeatherModel? by mutableStateOf(null)

    var topScenic: List<ScenicModel> by mutableStateOf(listOf())

    var crowds: List<CrowdModel> by mutableStateOf(listOf())

    var alerts: List<AlertModel> by mutableStateOf(listOf())

    // Starts at FUXING, so greeting and top-attraction queries made before getTown use that
    // township's coordinates and zipcode.
    var town: TownShip by mutableStateOf(TownShip.FUXING)

    var district: DistrictModel? by mutableStateOf(null)

    var notificationHistories: List<TouristModel.Point> by mutableStateOf(
        listOf()
    )

    var fcmHistories: List<TouristModel.Point> by mutableStateOf(
        listOf()
    )

    fun getGreeting(lang: String){
        // The coordinates come from the current town value, not from the device location.
        greetingRepo.getGreeting(lang , town.latLng.latitude , town.latLng.longitude){
            greetingList = it
        }
    }

    fun getGreetingDetail(lang: String, id: Int, callback: (TouristModel.PointDetail) -> Unit){
        touristPointRepo.getPointDetail(lang, id){
            // A null detail is dropped, so the callback never fires in that case and the caller
            // gets no signal.
            if(it != null){
                callback(it)
            }
        }
    }

    // An empty string stands for no member token; getMemberToken_2 fills it and logout resets it
    // to empty.
    var memberToken: String by mutableStateOf("")

    fun getFavorites(lang: String) {
        println("FavoriteData")
        // Higher ids come first in the list the screen reads.
        favoriteList = favoriteRepo.getAll(lang).sortedByDescending { it.id }
    }

    fun getTown(context: Context, location: Location) {
        val geocoder = Geocoder(context, Locale.TAIWAN)
        try {
            // With maxResults 1 only index 0 is read; an empty result list makes that index throw,
            // which the catch turns into FUXING, while a null result leaves town unchanged.
            val myCityName = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (myCityName != null) {
                val address = myCityName[0]
                // Falls back to FUXING when no township matches the postal code
                town = TownShip.values().firstOrNull { it.zipcode.toString() == address.postalCode }
                    ?: TownShip.FUXING
            }
        }catch (e: Exception){
            this.town = TownShip.FUXING
        }
    }

    fun isInTaoyuan(context: Context, location: Location?): Boolean{
        try {
            val geocoder = Geocoder(context, Locale.TAIWAN)
            // location!! throws on null, and the catch below turns that into false, as it does for
            // a geocoder failure or an empty address list.
            val myCityName = geocoder.getFromLocation(location!!.latitude, location.longitude, 1)
            if (myCityName != null) {
                val address = myCityName[0]
                // Returns true as soon as the address postal code equals the string form of any
                // TownShip zipcode; no match falls through to false.
                townLoop@ for (t in TownShip.values()) {
                    if (t.zipcode.toString() == address.postalCode) {
                        return true
                    }
                }
            }
            return false
        }catch (e: Exception){
            return false
        }
    }

    fun getDistrict(lang: String, zipcode: String){
        districtRepo.getDistrict(lang, zipcode){
            // Only the first district is kept, and an empty list sets district to null.
            district = it.firstOrNull()
        }
    }

    fun getScenic(dataId: Int, lang: String): ScenicModel? = scenicRepo.get(dataId, lang)

    fun getShop(dataId: Int, lang: String): ShopModel? = shopRepo.get(dataId, lang)

    fun getStay(dataId: Int, lang: String): StayModel? = stayRepo.get(dataId, lang)

    fun getWeather(latitude: Double, longitude: Double){
        weatherRepo.getWeather(latitude ,longitude){
            weatherModel = it
        }
    }

    fun getTopAttractions(lang: String) {
        println("TopAttractionsData")
        val param = ScenicModel.Param()
        param.language  = lang
        param.town = town.zipcode.toString()
        // Ranks the current town's scenic spots by hits, highest first, and keeps at most ten;
        // fewer come back if the repository returns fewer.
        topScenic = scenicRepo.getAll(param).sortedByDescending{it.hits}.take(10)
    }

    fun getScenicImage(lang: String, id: Int): String{
        // Tries the call with the extra true argument first and falls back to the call without it
        // only when that returns an empty string.
        val url = imageRepo.getImage(lang, id, "Scenic", "thumbnail", true)
        return if(url.isEmpty()){
            imageRepo.getImage(lang, id, "Scenic", "thumbnail")
        }else
            url
    }

    fun addFavorite(model: ScenicModel){
        // The id returned by add is converted with toInt and written into the passed model, so the
        // caller's instance shows its new favorite status.
        model.favoriteID = favoriteRepo.add(CategoryType.SCENIC, model.dataId).toInt()
    }

    fun removeFavorite(model: ScenicModel){
        favoriteRepo.remove(CategoryType.SCENIC, model.dataId)
        // Zero marks the model as not a favorite, matching what removeFavorite leaves for later
        // checks.
        model.favoriteID = 0
    }

    fun getCrowd(){
        crowdRepo.getCrowd{
            crowds = it
        }
    }

    fun getAlert(){
        alerts = alertRepo.getList()
    }

    fun getNotificationHistories_2(){
        notificationHistories = historyRepo.getHistory()
    }

    fun getFCMHistories(){
        fcmHistories = historyRepo.getFCMHistory()
    }

    fun getMemberToken_2() {
        memberInfoRepo.getToken {
            memberToken = it
        }
    }

    fun logout(){
        memberInfoRepo.logout {
            // The token is cleared only inside the logout callback, so it stays set until the
            // repository answers.
            memberToken = ""
        }
    }
}
