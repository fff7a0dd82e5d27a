/*
 * Fetches the station list for a language, delivering it asynchronously through a callback.
 */
package com.melvitix.fusing.module.guide.ubike.repo

import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

interface IUBike {
    fun getList(lang: String, callback: (List<UBikeModel>) -> Unit)
}
