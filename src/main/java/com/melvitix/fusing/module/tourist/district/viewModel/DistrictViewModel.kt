/*
 * Backs the district screens by loading districts once and serving them grouped by area. It also
 * fetches related events, scenic spots, shops, tour details and cover images through injected
 * repositories. Districts, events and tours live in Compose state, so callbacks that write them
 * trigger recomposition. getDataByGroup returns an empty list until getData's callback has run.
 */
package com.melvitix.fusing.module.tourist.district.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.find.event.repo.IEvent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.repo.ITour
import com.melvitix.fusing.module.tourist.district.model.DistrictModel
import com.melvitix.fusing.module.tourist.district.repo.IDistrict
import com.melvitix.fusing.repository.IImage
import javax.inject.Inject

class DistrictViewModel @Inject constructor(
    private val repo: IDistrict,
    private val eventRepo: IEvent,
    private val sceincRepo: IScenic,
    private val shopRepo: IShop,
    private val tourRepo: ITour,
    private val imageRepo: IImage
) : ViewModel() {
    /**
     * Private, so the screen reads districts only through getDataByGroup.
     */
    private var list: List<DistrictModel> by mutableStateOf(emptyList())

    var events: List<EventModel> by mutableStateOf(emptyList())

    var tours: List<TourModel> by mutableStateOf(emptyList())

    fun getData(lang: String) {
        // zipCode is left at its default, so one request covers every district for the language.
        repo.getDistrict(lang) {
            list = it
        }
    }

    /**
     * Exact match on area; for example, with areas A, A and B, asking for A returns two districts.
     */
    fun getDataByGroup(groupName: String): List<DistrictModel> {
        return list.filter { it.area == groupName }
    }

    fun getEvent(lang: String, zipcode: String?) {
        if (zipcode != null) {
            // A null zipcode leaves events unchanged, and the second lambda does nothing, so
            // events also keep their old value in that path.
            eventRepo.getRecent(lang, 3, zipcode, {
                events = it
            }, {})
        }
    }

    fun getScenic(lang: String, zipcode: String?) =
        if (zipcode != null) {
            val params = ScenicModel.Param().apply {
                language = lang
                town = zipcode
            }
            // Runs synchronously and orders results by hits, highest first; a null zipcode yields
            // an empty list.
            sceincRepo.getAll(params).sortedByDescending { it.hits }
        } else {
            emptyList()
        }

    fun getShop(lang: String, zipcode: String?) =
        if (zipcode != null) {
            val params = ShopModel.Param().apply {
                language = lang
                town = zipcode
            }
            // Same ordering as getScenic: most hits first.
            shopRepo.getAll(params).sortedByDescending { it.hits }
        } else {
            emptyList()
        }

    // Falls back to the lookup with default arguments when the first one yields an empty url
    fun getCoverImageUrl(lang: String, id: Int, tableName: String): String {
        return imageRepo.getImage(lang, id, tableName, "thumbnail", true)
            .ifEmpty {
                imageRepo.getImage(lang, id, tableName, "thumbnail")
            }
    }

    fun mapTour(lang: String, list: List<Int>) {
        // Tours are replaced as a whole each time the callback fires.
        tourRepo.getTourDetail(lang, list) {
            tours = it
        }
    }
}
