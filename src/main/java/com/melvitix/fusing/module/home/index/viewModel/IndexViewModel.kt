/*
 * Holds home-screen state as Compose mutable state and fills it from the injected repositories.
 * Each load method starts an asynchronous repository call and writes the result into a property
 * when the callback fires, so composables reading that property recompose when the data arrives.
 * Nothing loads on construction: the UI must call these methods, and until a callback runs each
 * property keeps its initial empty list, null or empty string.
 */
package com.melvitix.fusing.module.home.index.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.model.GreetingModel
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.home.index.model.BannerModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel
import com.melvitix.fusing.module.home.index.repo.IIndex
import com.melvitix.fusing.module.other.crowd.model.CrowdModel
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.repo.IDistrict
import com.melvitix.fusing.repository.IGreeting
import javax.inject.Inject

class IndexViewModel @Inject constructor(private val repo: IIndex,
                                         private val scenicRepo: IScenic,
                                         private val districtRepo: IDistrict,
                                         private val greetingRepo: IGreeting,
                                         private val memberInfoRepo: IMemberInfo): ViewModel() {
    /**
     * These are delegated to Compose state, so each assignment below is seen by readers during
     * composition.
     */
    var bannerList by mutableStateOf(listOf<BannerModel>())
    var crownList by mutableStateOf(listOf<CrowdModel>())
    var greetingList by mutableStateOf(listOf<GreetingModel>())
    var weatherData by mutableStateOf<WeatherModel?>(null)
    var eventList by mutableStateOf(listOf<EventModel>())
    var scenicList by mutableStateOf(listOf<ScenicTopModel>())
    var district by mutableStateOf<DistrictModel?>(null)
    var memberToken by mutableStateOf("")

    /*------------------------------------Banner------------------------------------*/
    // getBanner
    // 遊客中心 - 廣告看板
    fun getBanner(lang: String) {
        repo.getBanner(lang){
            bannerList = it
            println("Banner")
        }
    }

    /*------------------------------------Scenic------------------------------------*/
    // 熱門景點
    fun getScenic(lang: String) {
        // The whole list is replaced with the top attractions, and this step is skipped when the
        // request yields no data.
        repo.getScenicTop10(lang){
            scenicList = it
        }
    }

    // 依 id 取得景點
    fun getScenic(lang: String, id: Int) : ScenicModel? {
        return scenicRepo.get(id, lang)
    }

    /*------------------------------------District------------------------------------*/
    fun getDistrict(lang: String, zipcode: String) {
        districtRepo.getDistrict(lang, zipcode){
            // Only the first district for the zipcode is kept, and an empty result sets district
            // to null.
            district = it.firstOrNull()
        }
    }

    /*------------------------------------Member------------------------------------*/
    fun getMemberToken_2() {
        memberInfoRepo.getToken{ memberToken = it }
    }
    // logout
    fun logout() {
        // memberToken goes back to its initial empty value only once the repository invokes the
        // callback.
        memberInfoRepo.logout{ memberToken = "" }
    }
}
