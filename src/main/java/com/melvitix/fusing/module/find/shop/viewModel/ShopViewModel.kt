/*
 * Holds the shop listing's search filters and results as Compose state, so screens that read these
 * properties recompose when the values change. Callers set the keyword, location, sort, radius,
 * categories, towns and language, then call getData to build a query and replace items. The
 * per-shop helpers use the injected repositories to load details, images, services and favorites,
 * and to format today's hours and the distance.
 */
package com.melvitix.fusing.module.find.shop.viewModel

import android.location.Location
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.CategoryModel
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

class ShopViewModel @Inject constructor(
    private val repo: IShop,
    private val favoriteRepo: IFavorite,
    private val categoryRepo: ICategory,
    private val imageRepo: IImage,
) : ViewModel() {
    /**
     * This is a plain field, not Compose state, so changing it triggers no recomposition; it takes
     * effect only on the next getData call.
     */
    private var keyword: String = ""
    private val itemsState = mutableStateOf(listOf<ShopModel>())
    private val sortTypeState = mutableStateOf(SortType.DISTANCE)
    private val radiusState = mutableStateOf(0)
    private val locationState = mutableStateOf<Location?>(null)
    private val categoriesState = mutableStateOf(listOf<Int>())
    private val townsState = mutableStateOf(listOf<Int>())
    private val langState = mutableStateOf("zh-tw")
    fun getKeyword(): String {
        return keyword
    }

    fun setKeyword(input: String) {
        keyword = input
    }

    var items: List<ShopModel>
        get() {
            return itemsState.value
        }
        set(value) {
            itemsState.value = value
        }

    var sortType: SortType
        get() {
            return sortTypeState.value
        }
        set(value) {
            sortTypeState.value = value
        }

    var radius: Int
        get() {
            return radiusState.value
        }
        set(value) {
            radiusState.value = value
        }

    var location: Location?
        get() {
            return locationState.value
        }
        set(value) {
            locationState.value = value
        }

    var categories: List<Int>
        get() {
            return categoriesState.value
        }
        set(value) {
            categoriesState.value = value
        }

    var towns: List<Int>
        get() {
            return townsState.value
        }
        set(value) {
            townsState.value = value
        }

    var lang: String
        get() {
            return langState.value
        }
        set(value) {
            langState.value = value
        }

    /**
     * Runs synchronously on the caller's thread and overwrites items with the repository result.
     * An empty towns list joins to an empty string.
     */
    fun getData() {
        println("ShopData")
        val param = ShopModel.Param()
        param.keyword = keyword
        param.location = location
        param.sortType = sortType
        param.distanceRadius = radius
        // With no category selected, all shop categories are queried
        param.category = if (categories.isNotEmpty()) categories.joinToString(",") else categoryRepo.getShopCategory(lang).map { it.id }.joinToString(",")
        param.language = lang
        param.town = towns.joinToString(",")
        items = repo.getAll(param)
    }

    fun getData(id: Int, lang: String): ShopModel? {
        return repo.get(id, lang)
    }

    /**
     * Asks for the flagged thumbnail first and queries the unflagged thumbnail only when that
     * returns an empty string.
     */
    fun getCoverImageUrl(id: Int): String {
        val coverImage1 = imageRepo.getImage(lang, id, "Shop", "thumbnail", true)
        return if (coverImage1.isEmpty()) imageRepo.getImage(
            lang,
            id,
            "Shop",
            "thumbnail"
        ) else coverImage1
    }

    fun getImageUrls(id: Int): List<String> {
        val urls: MutableList<String> = mutableListOf()
        val image = imageRepo.getImage(lang, id, "Shop", "original", true)
        if (image.isNotEmpty()) urls.add(image)
        urls.addAll(imageRepo.getImages(lang, id, "Shop", "original"))
        // distinct keeps the first occurrence of each URL, so the flagged image stays first even
        // when getImages also returns it.
        return urls.distinct()
    }

    fun getOpenTime(model: ShopModel): String {
        var open = ""
        val googleOpening = model.googleOpening
        if (!googleOpening.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the
            // opening list with Sunday at 0; Wednesday is 4 and gives index 3. The list needs
            // seven entries, or get throws.
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            val dayOfWeek1 = model.googleOpening?.get(dayOfWeek - 1)
            // An open time of "--:--" marks the day as closed and leaves the result empty.
            if (dayOfWeek1?.openTime != "--:--") {
                open = "${dayOfWeek1?.openTime} ~ ${dayOfWeek1?.closeTime}"
            }
        } else if (model.openTime.isNotEmpty()) {
            open = model.openTime
        }
        return open
    }

    fun getDistance(model: ShopModel, latitude: Double, longitude: Double): String {
        var distanceStr = ""
        // A caller position of exactly 0,0 counts as unknown and yields an empty string, as does a
        // shop with no latitude.
        if (model.latitude.isNotEmpty() && (latitude != 0.0 || longitude != 0.0)) {
            val distance = getDistance(
                latitude, longitude, model.latitude.toDouble(), model.longitude.toDouble()
            )
            val df = DecimalFormat("###.#")
            // Distances above 1000 switch to kilometres with at most one decimal: 1534.0 becomes
            // "1.5 km", 850.26 becomes "850.3 m", and exactly 1000 stays "1000 m".
            distanceStr = if (distance > 1000) "${df.format(distance.div(1000))} km" else "${df.format(distance)} m"
        }
        return distanceStr
    }

    fun getServices(lang: String, dataId: Int): List<CategoryModel> {
        return categoryRepo.getService(lang, CategoryType.SHOP, dataId)
    }

    fun addFavorite(model: ShopModel) {
        // Stores the id returned by the favorite repository on the model, narrowed to Int.
        model.favoriteID = favoriteRepo.add(CategoryType.SHOP, model.dataId).toInt()
    }

    fun removeFavorite(model: ShopModel) {
        favoriteRepo.remove(CategoryType.SHOP, model.dataId)
        // Here, 0 marks the model as not favorited.
        model.favoriteID = 0
    }
}
