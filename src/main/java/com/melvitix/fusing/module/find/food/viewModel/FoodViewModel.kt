/*
 * Holds the food list screen's search state as Compose state and turns it into shop queries and
 * display strings. getData builds a ShopModel.Param from that state and replaces items with the
 * result, which recomposes observers. The other methods format per-shop values and toggle
 * favorites on the passed model.
 */
package com.melvitix.fusing.module.find.food.viewModel

import android.location.Location

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.repository.ICategory
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class FoodViewModel @Inject constructor(
    private val repo: IShop,
    private val categoryRepo: ICategory,
    private val favoriteRepo: IFavorite,
    private val imageRepo: IImage
) : ViewModel() {

    var keyword = ""

    var items by mutableStateOf(listOf<ShopModel>())

    var sortType by mutableStateOf(SortType.DISTANCE)

    var radius by mutableStateOf(0)

    var location by mutableStateOf<Location?>(null)

    var categories by mutableStateOf(listOf<Int>())

    var towns by mutableStateOf(listOf<Int>())

    var lang by mutableStateOf("zh-tw")

    fun getData() {
        println("FoodData")
        val param = ShopModel.Param().apply {
            this.keyword = this@FoodViewModel.keyword
            this.location = this@FoodViewModel.location
            this.sortType = this@FoodViewModel.sortType
            this.distanceRadius = this@FoodViewModel.radius
            // With no categories chosen, the query falls back to every food category id from
            // categoryRepo, joined as for example "3,7,12".
            this.category =
                if (this@FoodViewModel.categories.isNotEmpty()) this@FoodViewModel.categories.joinToString(
                    ","
                ) {
                    "$it"
                } else categoryRepo.getFoodCategory(this@FoodViewModel.lang).map { item -> item.id }
                    .joinToString(",") { id -> "$id" }
            this.language = this@FoodViewModel.lang
            this.town = this@FoodViewModel.towns.joinToString(",") { "$it" }
        }
        this.items = repo.getAll(param)
    }

    fun getData(id: Int, lang: String) = repo.get(id, lang)

    fun getCoverImageUrl(id: Int): String {
        // A cover thumbnail is preferred, and any thumbnail of the shop is requested only if that
        // lookup returns an empty string.
        return imageRepo.getImage(
            lang = lang,
            id = id,
            tableName = "Shop",
            prefix = "thumbnail",
            isCover = true
        ).ifEmpty {
            imageRepo.getImage(
                lang = lang,
                id = id,
                tableName = "Shop",
                prefix = "thumbnail"
            )
        }
    }

    fun getDistance(model: ShopModel, latitude: Double, longitude: Double): String {
        // Coordinates of exactly 0,0 count as an unknown user position, and a shop with a blank
        // latitude gets no distance; both return an empty string.
        if (model.latitude.isNotEmpty() && !(latitude == 0.0 && longitude == 0.0)) {
            val meter = getDistance(
                latitude, longitude,
                model.latitude.toDouble(), model.longitude.toDouble()
            )
            val fmt = DecimalFormat("###.#")
            // Above 1000 m the value is shown in kilometres with at most one decimal: 1534 m
            // becomes "1.5 km", while 850 m stays "850 m".
            return if (meter > 1000.00) {
                "${fmt.format(meter / 1000)} km"
            } else "${fmt.format(meter)} m"
        }
        return ""
    }

    fun getOpenTime(model: ShopModel): String {
        return if (!model.googleOpening.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so googleOpening is read Sunday-first and
            // needs seven entries; on Monday the value 2 selects index 1.
            val day = calendar[Calendar.DAY_OF_WEEK]
            val item = model.googleOpening!![day - 1]
            // An open time of "--:--" yields an empty string instead of a range.
            if (item.openTime == "--:--") "" else "${item.openTime} ~ ${item.closeTime}"
        } else if (model.openTime.isNotEmpty()) {
            model.openTime
        } else ""
    }

    fun getServices(lang: String, dataId: Int) =
        categoryRepo.getService(lang, CategoryType.FOOD, dataId)

    fun addFavorite(model: ShopModel) {
        // The id returned by the favorite repository is stored on the model, and removeFavorite
        // sets it back to 0.
        model.favoriteID = favoriteRepo.add(CategoryType.FOOD, model.dataId).toInt()
    }

    fun removeFavorite(model: ShopModel) {
        favoriteRepo.remove(CategoryType.FOOD, model.dataId)
        model.favoriteID = 0
    }
}
