/*
 * Holds the member's remaining points and formats the distance from a position to an exchange
 * store for a Compose map screen. getPoint writes into observable state from the repository
 * callback, so the UI recomposes once the callback fires.
 */
package com.melvitix.fusing.module.other.exchange.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.repo.IExchange
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.util.getDistance

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.DecimalFormat

import javax.inject.Inject

@HiltViewModel
class ExchangeMapViewModel @Inject constructor(private val repo: IExchange, private val memberRepo: IMemberInfo) : ViewModel() {
    /**
     * This stays 0 until the callback arrives, and also falls back to 0 when there is no data or
     * no remaining value.
     */
    var point by mutableStateOf(0)

    fun getPoint(lang: String) {
        memberRepo.getInfo(lang) { _, _, data -> point = data?.remaining?.toInt() ?: 0 }
    }

    fun getDistance(storeModel: ExchangeModel.Store, latitude: Double, longitude: Double): String {
        val target = getDistance(
            latitude,
            longitude,
            storeModel.latitude,
            storeModel.longitude
        )
        val decimalFormat = DecimalFormat("###.#")
        // Values over 1000 are shown in km with at most one decimal, e.g. 1534.2 gives "1.5 km";
        // 1000 and below stay in metres.
        return target.takeIf { it > 1000 }?.let { "${decimalFormat.format(it / 1000)} km" }
        ?: "${decimalFormat.format(target)} m"
    }
}
