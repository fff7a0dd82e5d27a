/*
 * Holds station state for Compose and formats distances to stations. Assigning list from the
 * repository callback notifies Compose readers; selectedModel is kept for the UI and not changed
 * here.
 */
package com.melvitix.fusing.module.guide.ubike.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel
import com.melvitix.fusing.module.guide.ubike.repo.IUBike
import com.melvitix.fusing.util.getDistance

import java.text.DecimalFormat

import javax.inject.Inject

class UBikeViewModel @Inject constructor(private val repo: IUBike) : ViewModel() {
    var list by mutableStateOf(emptyList<UBikeModel>())
    var selectedModel by mutableStateOf<UBikeModel?>(null)
    fun getList(lang: String) {
        repo.getList(lang) {
            list = it
        }
    }

    fun getDistance(model: UBikeModel, latitude: Double, longitude: Double): String {
        // A position of exactly 0.0, 0.0 is treated as unknown and yields an empty string.
        return if (latitude == 0.0 && longitude == 0.0) {
            ""
        } else {
            val distance = getDistance(latitude, longitude, model.latitude, model.longitude)
            DecimalFormat("###.#").let {
                // Above 1000 m the value switches to kilometres: 1534.2 gives "1.5 km", 850 gives
                // "850 m", and exactly 1000 stays "1000 m".
                if (distance > 1000) {
                    it.format(distance / 1000) + " km"
                } else {
                    it.format(distance) + " m"
                }
            }
        }
    }
}
