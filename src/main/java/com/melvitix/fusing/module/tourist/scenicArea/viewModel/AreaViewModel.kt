/*
 * Holds Compose state for a tourist area screen and forwards queries to injected repositories.
 * getData, getTours and getWeather write into list, tours and weather, so composables that read
 * those properties recompose when results arrive. Tours and weather are filled from callbacks, so
 * each keeps its previous value until the repository answers. The other methods return their
 * results straight to the caller and leave the state untouched.
 */
package com.melvitix.fusing.module.tourist.scenicArea.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.IntroType
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.other.weather.model.IWeather
import com.melvitix.fusing.module.other.weather.model.WeatherModel
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristArea
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IFilm
import com.melvitix.fusing.repository.IImage
import javax.inject.Inject

class AreaViewModel @Inject constructor(
    private val repo: ITouristArea,
    private val imageRepo: IImage,
    private val filmRepo: IFilm,
    private val weatherRepo: IWeather,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop
) : ViewModel() {

    var list: List<TouristModel> by mutableStateOf(emptyList())

    var tours: List<TourModel> by mutableStateOf(emptyList())

    var weather: WeatherModel? by mutableStateOf(null)


    /**
     * Passes false for both flags of getList, and the result replaces the whole list rather than
     * adding to it.
     */
    fun getData(lang: String) {
        list = repo.getList(lang, false, false)
    }


    fun getImages(lang: String, id: Int): List<String> {
        return imageRepo.getImages(lang, id,"NavAreas","thumbnail")
    }

    /**
     * Asks for the thumbnailProp image with the last argument true, and repeats the request with
     * false only when that returns an empty string, so an empty result means both lookups found
     * nothing.
     */
    fun getCoverImage(lang: String, id: Int,tableName:String = "NavAreas"): String {

        var tmp = imageRepo.getImage(lang, id,tableName,"thumbnailProp",true)

        if(tmp.isEmpty()){
            tmp = imageRepo.getImage(lang,id,tableName,"thumbnailProp",false)
        }
        return tmp
    }

    fun getWeather(latitude: Double, longitude: Double) {
        weatherRepo.getWeather(latitude, longitude) {
            weather = it
        }
    }

    fun getIntro(lang: String, id: Int, type: IntroType): TouristModel.Intro? {
        return repo.getIntro(lang, id, type)
    }

    fun getTours(lang: String, id: Int) {
        repo.getTour(lang, id) {
            tours = it
        }
    }


    fun get360Video(lang: String, id: Int): List<TouristModel.Video> {
        return filmRepo.get360Video(lang, id,"NavAreas")
    }

    fun getScenic(lang: String, latitude: Double, longitude: Double): List<ScenicModel> {
        // Keeps at most the first ten entries, in the order getNear returns them; a shorter list
        // comes back unchanged.
        return scenicRepo.getNear(lang, latitude, longitude).take(10)
    }

    fun getShop(lang: String, latitude: Double, longitude: Double): List<ShopModel> {
        return shopRepo.getNear(lang, latitude, longitude).take(10)
    }

}
