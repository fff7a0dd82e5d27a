/*
 * Holds the tour list shown by a Compose screen and passes single-item lookups to the scenic, shop
 * and stay repositories. getData reads the current keyword, asks the tour repository for matches
 * and stores them in observable state.
 */
package com.melvitix.fusing.module.find.tour.viewModel

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.find.tour.model.TourModel
import com.melvitix.fusing.module.find.tour.repo.ITour
import com.melvitix.fusing.util.getDistance
import java.text.DecimalFormat
import javax.inject.Inject

class TourViewModel @Inject constructor(
    private val repo: ITour, private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val stayRepo: IStay,
) : ViewModel() {
    /**
     * Backed by Compose state, so assigning a new list recomposes any reader. It stays empty until
     * the first getData result arrives.
     */
    var items: List<TourModel> by mutableStateOf(emptyList())

    /**
     * This is a plain field, not state. A new value takes effect only on the next getData call.
     */
    var keyword: String = ""

    fun getData(lang: String, callback: (() -> Unit)? = null) {
        println("TourData")
        repo.getTour(lang, -1, keyword, null) {
            // The callback runs only after items is replaced, so callers see the new list.
            items = it
            callback?.invoke()
        }
    }

    fun getScenic(id: Int, lang: String): ScenicModel? {
        return scenicRepo.get(id, lang)
    }
    fun getShop(id: Int, lang: String): ShopModel? {
        return shopRepo.get(id, lang)

    }
    fun getStay(id: Int, lang: String): StayModel? {
        return stayRepo.get(id, lang)

    }
    /**
     * Returns null when no location is known. Distances up to 1000 are shown in metres and larger
     * ones in kilometres, with at most one decimal: 850.27 gives "850.3 m", 1534 gives "1.5 km",
     * and exactly 1000 stays "1000 m".
     */
    fun getDistance(location: Location?, latitude: Double, longitude: Double): String? {
        return if(location!=null){
            val distance = getDistance(latitude, longitude,location!!.latitude, location!!.longitude)
            val df = DecimalFormat("###.#")
            if(distance > 1000)
                df.format(distance / 1000) + " km"
            else
                df.format(distance) + " m"

        } else {
            null
        }
    }
}
