/*
 * Declares the scenic-spot data source that is injected elsewhere. Most lookups return their
 * result to the caller directly, while getTop10 hands back its list, or null, through a callback.
 */
package com.melvitix.fusing.module.find.scenic.repo

import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.home.index.model.ScenicTopModel

interface IScenic {
    fun get(dataId: Int, lang: String): ScenicModel?
    fun getTop10(lang: String, callback: (List<ScenicTopModel>?) -> Unit)
    fun getAll(param: ScenicModel.Param): List<ScenicModel>
    fun getNear(lang: String, latitude: Double, longitude: Double): List<ScenicModel>
    fun getFlowerScenic(lang: String): List<ScenicModel>
    fun getGuideScenic(lang: String, id: Int): List<ScenicModel>
}
