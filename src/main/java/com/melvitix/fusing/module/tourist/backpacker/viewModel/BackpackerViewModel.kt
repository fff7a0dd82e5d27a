/*
 * Backs a backpacker screen with Compose-observable state: the backpacker list, the user's
 * location and nearby events. Repository callbacks write into this state, and the UI reads it
 * through the `list`, `location` and `events` properties. Distance helpers measure from `location`
 * and format the result as metres or kilometres. The event lookup first turns scenic ids into
 * deduplicated zip codes. Scenic and shop cover lookups fall back to a second image query when the
 * first returns an empty string.
 */
package com.melvitix.fusing.module.tourist.backpacker.viewModel

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel
import com.melvitix.fusing.module.tourist.backpacker.repo.IBackpacker
import com.melvitix.fusing.module.tourist.scenicArea.repo.ITouristPoint
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import javax.inject.Inject

class BackpackerViewModel @Inject constructor(
    private val repo: IBackpacker,
    private val pointRepo: ITouristPoint,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val imageRepo: IImage
) : ViewModel() {

    /**
     * Held in `mutableStateOf`, so each assignment to `list` triggers recomposition of readers.
     */
    private val listState = mutableStateOf(listOf<BackpackerModel>())
    var list
        get() = listState.value
        set(value) {
            listState.value = value
        }

    private val locationState = mutableStateOf<Location?>(null)
    var location
        get() = locationState.value
        set(value) {
            locationState.value = value
        }

    /**
     * Starts as an empty list rather than null, but the nullable type lets the repository callback
     * store null.
     */
    private val eventsState = mutableStateOf<List<EventModel>?>(listOf())
    var events
        get() = eventsState.value
        set(value) {
            eventsState.value = value
        }

    fun getData(lang:String) {
        // `list` is replaced wholesale only when the repository invokes the callback, and stays
        // unchanged until then.
        repo.getData(lang) {
            list = it
        }

    }

    /**
     * `location` must be set before calling this, or the `!!` throws a NullPointerException.
     */
    fun getDistance(model: TouristModel.Point): String {
        var distance = getDistance(
            location!!.latitude,
            location!!.longitude,
            model.latitude,
            model.longitude
        )
        val df = DecimalFormat("###.#")
        // Values above 1000 are divided by 1000 and shown in km. With the "###.#" pattern, 1534.27
        // becomes "1.5 km", 850.04 becomes "850 m", and exactly 1000 stays "1000 m".
        return if (distance > 1000.0)
            df.format(distance / 1000) + " km"
        else
            df.format(distance) + " m"
    }

    fun getDistance(location: Location?, latitude: Double, longitude: Double): String? {
        // Unlike the other overload, a missing location yields null instead of throwing.
        if (location == null) return null
        var distance = getDistance(
            latitude,
            longitude,
            location.latitude,
            location.longitude
        )
        val df = DecimalFormat("###.#")
        return if (distance > 1000.0)
            df.format(distance / 1000) + " km"
        else
            df.format(distance) + " m"
    }

    fun getDetail(lang: String, id: Int, callback: (TouristModel.PointDetail?) -> Unit) {
        pointRepo.getPointDetail(lang, id, callback)
    }

    fun getPoint(lang: String, pointId: Int): TouristModel.Point? {
        return pointRepo.getPoint(lang, pointId)
    }

    fun getEvent(lang: String, ids: List<Int>,limit:Int=100) {
        val models = mutableListOf<ScenicModel>()
        // Ids that the scenic repository cannot resolve are silently skipped.
        ids.forEach {
            val model = scenicRepo.get(it, lang)
            if (model != null) {
                models.add(model)
            }
        }
        var zipcodes = mutableListOf<String>()
        models.forEach {
            zipcodes.add(it.zipcode)
        }
        // Going through a Set removes duplicates while keeping first-seen order, so spots sharing
        // a zip code send it only once.
        zipcodes = zipcodes.toSet().toMutableList()
        repo.getEvent(lang, zipcodes.joinToString(","),limit) {
            events = it
        }
    }

    fun getScenic(lang: String, dataId: Int): ScenicModel? {
        return scenicRepo.get(dataId, lang)
    }

    fun getScenicImageCover(lang: String, dataId: Int): String {
        var url = imageRepo.getImage(lang, dataId, "Scenic", "thumbnail",true)
        // An empty result from the flagged thumbnail lookup triggers a retry without the flag.
        if(url.isEmpty()){
            url = imageRepo.getImage(lang, dataId, "Scenic", "thumbnail")
        }
        return url
    }

    fun getShop(lang: String, dataId: Int): ShopModel? {
        return shopRepo.get(dataId, lang)
    }

    fun getShopImageCover(lang: String, id: Int): String {
        var url = imageRepo.getImage(lang, id, "Shop", "thumbnail",true)
        // This uses the same empty-string fallback as the scenic cover, with the "Shop" type.
        if(url.isEmpty()){
            url = imageRepo.getImage(lang, id, "Shop", "thumbnail")
        }
        return url
    }

}
