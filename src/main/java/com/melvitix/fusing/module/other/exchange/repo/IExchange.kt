/*
 * The contract callers use to list gifts, check stock and redeem, with every result delivered
 * through a callback instead of returned. locationId defaults to an empty string, and that value
 * is still passed on to the request.
 */
package com.melvitix.fusing.module.other.exchange.repo

import com.melvitix.fusing.module.other.exchange.enumerate.ExchangeType
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

interface IExchange {

    fun getList(lang: String, type: ExchangeType, callback: (List<ExchangeModel>) -> Unit)
    fun remaining(lang: String, id: String, locationId: String = "", callback: (Boolean, String) -> Unit)
    fun exchange(lang: String,id: String, locationId: String = "", callback: (success: Boolean, msg: String, barcode: String, barcodeUrl: String) -> Unit)
}
