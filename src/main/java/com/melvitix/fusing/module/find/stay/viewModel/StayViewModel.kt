/*
 * Keeps the lodging search filters as observable Compose state and turns them into repository
 * queries, and formats single lodging records for display. getData() copies the filters into a
 * StayModel.Param and replaces items with the result, so anything reading items sees the new list.
 * The image methods use the lang property, while getData(id, lang) and getServices take their
 * language as an argument. addFavorite and removeFavorite write favoriteID back into the model
 * they are given.
 */
package com.melvitix.fusing.module.find.stay.viewModel

import android.location.Location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.repository.ICategory
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class StayViewModel @Inject constructor(
      private val repo: IStay,
      private val favoriteRepo: IFavorite,
      private val imageRepo: IImage,
      private val categoryRepo: ICategory
):ViewModel() {
    /**
     * Plain field rather than state, so setting it changes nothing until getData() runs.
     */
    var keyword = ""
    var items by mutableStateOf(listOf<StayModel>())
    var sortType by mutableStateOf(SortType.DISTANCE)
    var radius by mutableStateOf(0)
    var location by mutableStateOf<Location?>(null)
    var categories by mutableStateOf(listOf<Int>())
    var towns by mutableStateOf(listOf<Int>())
    var lang by mutableStateOf("zh-tw")


    fun getData() {
        println("StayData")
        val param = StayModel.Param()
        param.keyword = keyword
        param.location = location
        param.sortType = sortType
        param.distanceRadius = radius
        // Ids are sent comma-separated, for example [3, 7] becomes "3,7", and an empty list
        // becomes an empty string.
        param.category = categories.joinToString(",")
        param.town = towns.joinToString(",")
        param.language = lang
        items = repo.getAll(param)
    }

    fun getData(id: Int, lang: String): StayModel? {
        return repo.get(id, lang)
    }

    fun getCoverImageUrl(id: Int): String {
        // First tries the lookup with the extra true flag, and falls back to the plain thumbnail
        // lookup when that returns an empty string.
        val res = imageRepo.getImage(lang, id, "Accommodation", "thumbnail", true)
        return if (res.isEmpty()) {
            imageRepo.getImage(lang, id, "Accommodation", "thumbnail")
        } else
            res
    }

    fun getImageUrls(id: Int): List<String> {
        val res = mutableListOf<String>()

        val cover = imageRepo.getImage(lang, id, "Accommodation", "original", true)
        if (cover.isNotEmpty())
            res.add(cover)

        // add all images
        val list = imageRepo.getImages(lang, id, "Accommodation", "original")
        res.addAll(list)

        // If the cover also appears in the full list, distinct keeps only its first occurrence, so
        // the cover stays first.
        return res.distinct()
    }

    fun getOpenTime(model: StayModel): String {
        return if (!model.googleOpening.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = Date().time
            val weekDay = calendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so for Wednesday (4) the index is 3.
            // googleOpening must hold Sunday-first entries covering that index.
            val item = model.googleOpening?.get(weekDay - 1)
            // An open time of "--:--" gives an empty string rather than a time range.
            if (item?.openTime == "--:--") "" else "${item?.openTime} ~ ${item?.closeTime}"
        }
        else if (model.openTime.isNotEmpty())
            model.openTime
        else
            ""
    }

    fun getDistance(model: StayModel, latitude: Double, longitude: Double): String {
        // A position of exactly (0.0, 0.0) counts as unknown. Only the model's latitude is checked
        // for emptiness before both coordinates are parsed.
        return if (model.latitude.isNotEmpty() && (latitude != 0.0 || longitude != 0.0)) {
            val res =
                getDistance(latitude, longitude, model.latitude.toDouble(), model.longitude.toDouble())
            val df = DecimalFormat("###.#")
            // With at most one decimal place, 1534.0 gives "1.5 km", while 850.0 or exactly 1000.0
            // stays in metres.
            if (res > 1000.0)
                df.format(res / 1000) + " km"
            else
                df.format(res) + " m"
        } else ""
    }

    fun getServices(lang: String, dataId: Int): List<CategoryModel> =
        categoryRepo.getService(lang, CategoryType.STAY, dataId)

    fun addFavorite(model: StayModel) {
        // removeFavorite resets this to 0, so 0 marks a record that is not a favorite.
        model.favoriteID = favoriteRepo.add(CategoryType.STAY, model.dataId).toInt()
    }

    fun removeFavorite(model: StayModel) {
        favoriteRepo.remove(CategoryType.STAY, model.dataId)
        model.favoriteID = 0
    }
}
