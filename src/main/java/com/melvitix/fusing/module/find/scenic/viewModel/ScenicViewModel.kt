/*
 * Keeps the scenic-spot list's search inputs as Compose state and turns them into repository
 * queries, with results published through items. getData() reads the filter fields at the moment
 * it is called, so callers set them first and then call it. The other methods are per-item helpers
 * that pick image URLs, format distance and today's hours as display strings, list services and
 * toggle favorites on the passed model. Repository calls are made directly, with no coroutine or
 * background dispatch here.
 */
package com.melvitix.fusing.module.find.scenic.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.enumeration.CategoryType
import com.melvitix.fusing.enumeration.SortType
import com.melvitix.fusing.model.CategoryModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.other.favorite.repo.IFavorite
import com.melvitix.fusing.repository.ICategory
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class ScenicViewModel @Inject constructor(
    private val repo: IScenic,
    private val favoriteRepo: IFavorite,
    private val imageRepo: IImage,
    private val categoryRepo: ICategory) : ViewModel() {

    /**
     * Plain field, not Compose state, so setting it notifies nothing; it only takes effect at the
     * next getData.
     */
    var keyword = ""
    var items by mutableStateOf(listOf<ScenicModel>())
    var sortType by mutableStateOf(SortType.DISTANCE)
    var radius by mutableStateOf(0)
    var location by mutableStateOf<Location?>(null)
    var categories by mutableStateOf(listOf<Int>())
    var towns by mutableStateOf(listOf<Int>())
    var lang by mutableStateOf("zh-tw")

    fun getData() {
        println("ScenicData")
        var param = ScenicModel.Param().apply {
            language = lang
            this.keyword = this@ScenicViewModel.keyword
            this.location = this@ScenicViewModel.location
            this.sortType = this@ScenicViewModel.sortType
            this.distanceRadius = radius
            // Lists go out comma-joined, e.g. categories [3, 7] become "3,7" and an empty list
            // becomes "".
            this.category = categories.joinToString(",")
            this.town = towns.joinToString(",")
        }
        // Assigning a new list is what notifies Compose readers of items.
        items = repo.getAll(param)
    }

    fun getData(id: Int, lang: String): ScenicModel? {
        return repo.get(id, lang)
    }

    fun getCoverImageUrl(id: Int): String {
        // The lookup with the extra true argument wins; the plain thumbnail lookup runs only when
        // it returns an empty string.
        return imageRepo.getImage(lang, id, "Scenic", "thumbnail", true)
            .let {
                it.ifEmpty {
                    imageRepo.getImage(lang, id, "Scenic", "thumbnail")
                }
            }
    }

    fun getImageUrls(id: Int): List<String>{
        mutableListOf<String>().let {
            val r = imageRepo.getImage(lang, id, "Scenic", "original", true)
            if(r.isNotEmpty()) { it.add(r) }
            it.addAll(imageRepo.getImages(lang, id, "Scenic", "original"))
            // distinct keeps first occurrences, so the flagged image stays first and is not
            // repeated from the full list.
            return it.distinct()
        }
    }

    fun getDistance(model: ScenicModel, latitude: Double, longitude: Double): String{
        // A position of exactly (0.0, 0.0) counts as none, and a model without latitude gets no
        // distance; both return "".
        if(model.latitude.isNotEmpty() && (latitude != 0.0 || longitude != 0.0)) {
            getDistance(latitude, longitude, model.latitude.toDouble(), model.longitude.toDouble())
                .let {
                    // Above 1000 m shows kilometres to one decimal, e.g. 1534.2 gives "1.5 km";
                    // 850 gives "850 m" and exactly 1000 gives "1000 m".
                    DecimalFormat("###.#").let { df ->
                        return if(it > 1000)
                            "${df.format(it / 1000)} km"
                        else
                            "${df.format(it)} m"
                    }
                }
        }
        return ""
    }

    fun getOpenTime(model: ScenicModel): String{
        if(!model.googleOpening.isNullOrEmpty()){
            Calendar.getInstance().let {
                it.time = Date()
                // DAY_OF_WEEK runs 1 (Sunday) to 7, so googleOpening is read Sunday-first from
                // index 0; when it has entries, an openTime of "--:--" gives "" and the plain
                // openTime field is not consulted.
                it.get(Calendar.DAY_OF_WEEK).let {day ->
                    return model.googleOpening?.get(day - 1)?.let {item ->
                        if(item.openTime != "--:--")
                            "${item.openTime} ~ ${item.closeTime}"
                        else
                            ""
                    } ?: ""
                }
            }
        }
        return if(model.openTime.isNotEmpty()) model.openTime else ""
    }

    fun getServices(lang: String, dataId: Int): List<CategoryModel>{
        return categoryRepo.getService(lang, CategoryType.SCENIC, dataId)
    }

    fun addFavorite(model: ScenicModel){
        // The value returned by favoriteRepo.add is stored on the passed model; removeFavorite
        // sets it back to 0.
        model.favoriteID = favoriteRepo.add(CategoryType.SCENIC, model.dataId).toInt()
    }

    fun removeFavorite(model: ScenicModel){
        favoriteRepo.remove(CategoryType.SCENIC, model.dataId)
        model.favoriteID = 0
    }
}
