/*
 * Holds Compose-observable state for a map search screen. The keyword drives a scenic-spot search,
 * and once currentScenic is set, parking, bike-stop and toilet lists are fetched around that
 * spot's coordinates. Each fetch assigns its state field, so the UI recomposes when results
 * arrive. Location-based fetches do nothing while currentScenic is null, so it must be chosen
 * first.
 */
package com.melvitix.fusing.module.guide.intelligentMap.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.guide.intelligentMap.enumeration.IntelligentMapSearchType
import com.melvitix.fusing.module.guide.parking.model.ParkingModel
import com.melvitix.fusing.module.guide.parking.repo.IParking
import com.melvitix.fusing.module.guide.toilet.model.ToiletModel
import com.melvitix.fusing.module.guide.toilet.repo.IToilet
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.module.guide.ubike.repo.IUBike
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance
import javax.inject.Inject

class IntelligentMapViewModel @Inject constructor(
    private val scenicRepo: IScenic,
    private val parkingRepo: IParking,
    private val bikeRepo: IUBike,
    private val toiletRepo: IToilet,
    private val imageRepo: IImage,
): ViewModel() {
    var keyword by mutableStateOf("")
    var scenics by mutableStateOf(listOf<ScenicModel>())
    var parkings by mutableStateOf(listOf<ParkingModel>())
    var bikeStops by mutableStateOf(listOf<UBikeModel>())
    var toilets by mutableStateOf(listOf<ToiletModel>())
    var type by mutableStateOf<IntelligentMapSearchType?>(null)
    var currentScenic by mutableStateOf<ScenicModel?>(null)

    fun getScenic() {
        val param = ScenicModel.Param()
        param.keyword = keyword
        // getAll returns synchronously, so the list is replaced at once with matches for the
        // current keyword.
        scenics = scenicRepo.getAll(param)
    }

    fun getParking() {
        currentScenic?.let { scenicModel ->
            val param = ParkingModel.Param()
            param.latitude = scenicModel.latitude.toDouble()
            param.longitude = scenicModel.longitude.toDouble()
            // Results arrive through the callback, which overwrites the previous parking list.
            parkingRepo.getList(param) { list ->
                parkings = list
            }
        }
    }

    fun getBike(lang: String) {
        currentScenic?.let { scenicModel ->
            bikeRepo.getList(lang) {
                // Bike stops are filtered here rather than by the repository. Only stops whose
                // getDistance to the spot is below 2000.0 remain: a stop at 1500.0 is kept, one at
                // 2500.0 is dropped.
                bikeStops = it.filter { bike ->
                    val distance = getDistance(bike.latitude, bike.longitude, scenicModel.latitude.toDouble(), scenicModel.longitude.toDouble())
                    distance < 2000.0
                }
            }
        }
    }

    fun getToilet() {
        currentScenic?.let { scenicModel ->
            val param = ToiletModel.Param()
            param.latitude = scenicModel.latitude.toDouble()
            param.longitude = scenicModel.longitude.toDouble()
            toiletRepo.getList(param) {
                toilets = it
            }
        }
    }

    /**
     * 列表單圖網址
     */
    fun getScenicCoverImageUrl(lang: String, id: Int): String {
        // The request with the extra true flag is tried first. If it returns an empty string, a
        // second request without the flag is made. That result may also be empty and is returned
        // as is.
        var image = imageRepo.getImage(lang, id, "Scenic", "thumbnail", true)
        if(image.isEmpty()) {
            image = imageRepo.getImage(lang, id, "Scenic", "thumbnail")
        }
        return image
    }
}
