/*
 * Loads flower listings by language and groups them by season for the UI. It also offers lookups
 * for related scenic spots, shops, stays, cover images and distance text. getFlowers fills the
 * observable flowers map asynchronously through the repository callback. The other methods query
 * their repositories directly or forward the caller's callback.
 */
package com.melvitix.fusing.module.tourist.flower.viewModel

import android.location.Location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.find.event.repo.IEvent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.tourist.flower.enumeration.Season
import com.melvitix.fusing.module.tourist.flower.model.FlowerModel
import com.melvitix.fusing.module.tourist.flower.repo.IFlower
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat

import javax.inject.Inject

class FlowerViewModel @Inject constructor(
    private val repo: IFlower,
    private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val stayRepo: IStay,
    private val eventRepo: IEvent,
    private val imageRepo: IImage,
) : ViewModel() {
    /**
     * Keyed by each Season's name resource id. It stays empty until the getFlowers callback runs,
     * and is replaced whole each time so Compose sees the change.
     */
    var flowers by mutableStateOf<Map<Int, List<FlowerModel>>>(mapOf())

    fun getFlowers(lang: String) {
        repo.getFlower(lang) { originFlowers ->
            val result = HashMap<Int, List<FlowerModel>>()
            // A flower joins a season when it isn't hidden and any of its months matches one of
            // the season's comma-separated months. For example, a season of "3,4,5" takes a flower
            // whose months include "4", so one flower can appear under several seasons.
            Season.values().map { season ->
                result.put(
                    season.nameResouceId,
                    originFlowers.filter { flower ->
                        flower.months.intersect(season.months.split(',').toSet())
                            .isNotEmpty() && !flower.isHidden
                    }
                )
            }
            flowers = result
        }
    }

    fun getFlowerDetail(lang: String, id: Int, callback: (FlowerModel.Detail) -> Unit) {
        repo.getFlowerDetail(lang, id, callback)
    }

    fun getScenic(lang: String, ids: List<Int>): List<ScenicModel> =
        ids.mapNotNull { scenicRepo.get(it, lang) }

    /**
     * Shops come first, then stays, both looked up with the same ids; ids a repository doesn't
     * return are dropped.
     */
    fun getShop(lang: String, ids: List<Int>): List<Any> =
        ids.mapNotNull { shopRepo.get(it, lang) } + ids.mapNotNull { stayRepo.get(it, lang) }

    /**
     * Tries the thumbnail lookup with the extra flag first, and falls back to the plain lookup
     * only when that returns an empty string.
     */
    fun getCoverImageUrl(lang: String, id: Int, tableName: String) =
        imageRepo.getImage(lang, id, tableName, "thumbnail", true).ifEmpty {
            imageRepo.getImage(lang, id, tableName, "thumbnail")
        }

    /**
     * Returns null when no location is known.
     */
    fun getDistance(location: Location?, latitude: Double, longitude: Double) = location?.run {
        val distance = getDistance(latitude, longitude, getLatitude(), getLongitude())
        val formatter = DecimalFormat("###.#")
        // Above 1000 the distance is shown in km with at most one decimal, so 1534 gives "1.5 km".
        // Otherwise it is shown in m, so 850.27 gives "850.3 m", and exactly 1000 stays "1000 m".
        when {
            distance > 1000 -> "${formatter.format(distance / 1000)} km"
            else -> "${formatter.format(distance)} m"
        }
    }
}
