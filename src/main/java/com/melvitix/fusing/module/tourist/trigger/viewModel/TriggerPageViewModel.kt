/*
 * Keeps Compose-observable state for a trigger page: the selected point, its detail, an audio
 * player and the user's location. Scenic, shop and stay lookups pass straight to their
 * repositories. The cover image lookup tries one variant and falls back to another. getDistance
 * reads the shared location, so it returns an empty string until a caller sets location.
 */
package com.melvitix.fusing.module.tourist.trigger.viewModel

import android.location.Location
import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.find.scenic.repo.IScenic
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.find.shop.repo.IShop
import com.melvitix.fusing.module.find.stay.model.StayModel
import com.melvitix.fusing.module.find.stay.repo.IStay
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.repository.IImage
import com.melvitix.fusing.util.downloadFile
import com.melvitix.fusing.util.getDistance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DecimalFormat
import javax.inject.Inject

class TriggerPageViewModel @Inject constructor(
    private val scenicRepo: IScenic,
    private val shopRepo: IShop,
    private val stayRepo: IStay,
    private val imageRepo: IImage,
) : ViewModel() {

    var model by mutableStateOf<TouristModel.Point?>(null)

    var detailModel by mutableStateOf<TouristModel.PointDetail?>(null)

    // 音檔播放
    var mediaPlayer by mutableStateOf<MediaPlayer?>(null)

    var location by mutableStateOf<Location?>(null)

    override fun onCleared() {
        super.onCleared()
        // Whatever player was assigned to mediaPlayer is released here, so callers should not
        // release it themselves once it is stored.
        mediaPlayer?.release()
    }

    fun download(file: File, url: String, onCompleted: () -> Unit) {
        // Runs in viewModelScope, so the download is cancelled when the view model is cleared;
        // onCompleted is handed to downloadFile unchanged.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                downloadFile(file, url, onCompleted = onCompleted)
            }
        }
    }

    fun getScenic(dataId: Int, lang: String): ScenicModel? = scenicRepo.get(dataId, lang)
    fun getShop(dataId: Int, lang: String): ShopModel? = shopRepo.get(dataId, lang)
    fun getStay(dataId: Int, lang: String): StayModel? = stayRepo.get(dataId, lang)

    /**
     * The first call passes the extra true flag; only if it returns an empty string is the plain
     * thumbnail request made.
     */
    fun getCoverImageUrl(lang: String, id: Int, tableName: String): String =
        imageRepo.getImage(lang, id, tableName, "thumbnail", true).ifEmpty {
            imageRepo.getImage(lang, id, tableName, "thumbnail")
        }
    fun getDistance(destinationLatitude: Double, destinationLongitude: Double): String {
        val startPoint = location
        return if (startPoint == null)
            ""
        else {
            val distance =getDistance(startPoint.latitude, startPoint.longitude, destinationLatitude, destinationLongitude)
            // "###.#" keeps at most one decimal and drops a trailing zero. For 1234.0, the value
            // is above 1000, so it becomes 1.234, shown as "1.2 km". For 850.56 the result is
            // "850.6 m". Exactly 1000 stays "1000 m".
            val decimalFormat = DecimalFormat("###.#")
            if (distance > 1000) {
                val newValue = decimalFormat.format(distance / 1000)
                "$newValue km"
            } else {
                val newValue = decimalFormat.format(distance)
                "$newValue m"
            }
        }
    }

}
