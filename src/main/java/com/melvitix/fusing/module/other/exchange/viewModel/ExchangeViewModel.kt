/*
 * Backs the exchange screen, holding the member's points, the exchange items for the selected type
 * and an error message as Compose state. getList and getPoint overwrite that state from repository
 * callbacks. remaining and exchange only forward to the repository and report through the caller's
 * callback. Set type before calling getList, since both the request and the filter read it.
 */
package com.melvitix.fusing.module.other.exchange.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel
import com.melvitix.fusing.module.other.exchange.repo.IExchange
import com.melvitix.fusing.module.other.member.info.repo.IMemberInfo
import com.melvitix.fusing.util.getDistance

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.DecimalFormat

import javax.inject.Inject

@HiltViewModel
class ExchangeViewModel @Inject constructor(
    private val repo: IExchange,
    private val memberRepo: IMemberInfo
) : ViewModel() {

    var point by mutableStateOf(0)
    var list by mutableStateOf<List<ExchangeModel>>(emptyList())
    /**
     * Changing this does not reload anything; getList must be called again.
     */
    var type by mutableStateOf(ExchangeType.OnSite)

    var errorMsg by mutableStateOf("")

    // 非「已兌換」類型時只保留符合目前類型的項目，未兌換的排在前面
    fun getList(lang: String) {
        val requestType = type
        repo.getList(lang, requestType) { response ->
            val list = if (requestType == ExchangeType.Redeemed) response else {
                response.filter { item -> item.type == requestType.typeCode }
            }

            // sortedBy is stable and false sorts before true, so unexchanged items come first in
            // their original order.
            if (requestType == type) this.list = list.sortedBy { it.exchanged }
        }
    }

    fun getPoint(lang: String) {
        memberRepo.getInfo(lang) { isSuccess, message, data ->
            point = data?.remaining?.toInt() ?: 0
            // One specific authorization-failure message is replaced with a re-login prompt; any
            // other message, including on success, passes through unchanged.
            errorMsg = if (message == "授權資料錯誤！") "請重新登入！" else message
        }
    }

    fun remaining(lang: String, id: String, locationId: String = "", callback: (Boolean, String) -> Unit) {
        repo.remaining(lang, id, locationId, callback)
    }

    fun exchange(lang: String, id: String, locationId: String = "", callback: (Boolean, String, String, String) -> Unit) {
        repo.exchange(lang, id, locationId, callback)
    }

    fun getDistance(storeModel: ExchangeModel.Store, latitude: Double, longitude: Double): String {
        val target = getDistance(
            latitude,
            longitude,
            storeModel.latitude,
            storeModel.longitude
        )
        val decimalFormat = DecimalFormat("###.#")
        // This uses the same rule as the map screen: over 1000 becomes km with one decimal,
        // otherwise metres.
        return target.takeIf { it > 1000 }?.let { "${decimalFormat.format(it / 1000)} km" } ?: "${decimalFormat.format(target)} m"
    }
}
