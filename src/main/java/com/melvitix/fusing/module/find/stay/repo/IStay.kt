/*
 * Declares the lookups for accommodation data: one by id, a fixed set, and filtered lists.
 */
package com.melvitix.fusing.module.find.stay.repo

import com.melvitix.fusing.module.find.stay.model.StayModel

interface IStay {
    fun get(dataId: Int, lang: String): StayModel?
    fun getFlowerStay(lang: String): List<StayModel>
    fun getAll(param: StayModel.Param): List<StayModel>
}
