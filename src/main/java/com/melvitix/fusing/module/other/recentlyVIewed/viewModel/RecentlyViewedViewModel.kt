/*
 * Backs the recently viewed screen. It loads the history through IRecentlyViewed into
 * Compose-observable state and formats each entry's cover image, distance and opening hours for
 * display. Favorite and image requests go through their own injected repositories, keyed by the
 * entry's tableName and dataId.
 */
package com.melvitix.fusing.module.other.recentlyVIewed.viewModel

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.module.other.recentlyVIewed.model.RecentlyViewedModel
import com.melvitix.fusing.module.other.recentlyVIewed.repo.IRecentlyViewed
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import java.util.Calendar
import javax.inject.Inject

class RecentlyViewedViewModel @Inject constructor(
    private val repo: IRecentlyViewed, private val favoriteRepo: IFavorite, private val imageRepo: IImage,
) : ViewModel() {
    /**
     * Held in mutableStateOf so that Compose readers of list recompose each time a new list is
     * assigned.
     */
    private val listState = mutableStateOf(listOf<RecentlyViewedModel>())

    var list: List<RecentlyViewedModel>
        get() = listState.value
        set(value) {
            listState.value = value
        }

    fun getAll(lang: String) {
        // Sorted by dataId in descending order, so a place with id 42 is listed before one with id
        // 7.
        list = repo.getAll(lang).sortedByDescending { it.dataId }
    }

    /**
     * Table names are converted to the image repository's names: "Food" becomes "Shop" and "Stay"
     * becomes "Accommodation". The "thumbnail" variant is always requested.
     */
    fun getCoverImageUrl(lang: String, model: RecentlyViewedModel) =
        imageRepo.getImage(
            lang,
            model.dataId,
            model.tableName.replace("Food", "Shop").replace("Stay", "Accommodation"),
            "thumbnail"
        )

    /**
     * Returns an empty string when no location is known, and missing coordinates fall back to 0.0.
     * The result is labelled as metres: 1534.2 becomes "1.5 km", while 850 stays "850 m".
     */
    fun getDistance(model: RecentlyViewedModel, location: Location?) =
        location?.run {
            val distance = getDistance(
                latitude,
                longitude,
                model.latitude ?: .0,
                model.longitude ?: .0,
            )
            DecimalFormat("###.#").run {
                if (distance > 1000) "${format(distance / 1000)} km"
                else "${format(distance)} m"
            }
        } ?: ""

    fun getOpentime(model: RecentlyViewedModel, showAll: Boolean): String {
        var openTime = ""
        // showAll joins every weekday line, each followed by a newline. Otherwise only today's
        // entry is returned, using the same Sunday-at-index-0 mapping as the repository.
        if (!model.googleOpening.isNullOrEmpty()) {
            if (showAll) {
                model.googleOpening!!.forEach {
                    openTime += "${it.weekdayText}\n"
                }
            } else {
                val cal = Calendar.getInstance()
                val day = cal[Calendar.DAY_OF_WEEK] - 1
                openTime = model.googleOpening?.get(day)?.weekdayText ?: ""
            }
        } else {
            openTime = model.openTime.ifEmpty { "" }
        }
        return openTime
    }

    fun removeAll() {
        repo.removeAll()
    }

    fun addFavorite(model: RecentlyViewedModel) {
        favoriteRepo.add(CategoryType.valueOf(model.tableName.uppercase()), model.dataId)
    }

    fun removeFavorite(model: RecentlyViewedModel) {
        favoriteRepo.remove(model.tableName, model.dataId)
    }
}
