/*
 * Callback-based contract for loading the flower list and a single flower's detail in a given
 * language.
 */
package com.melvitix.fusing.module.tourist.flower.repo

import com.melvitix.fusing.module.tourist.flower.model.FlowerModel

interface IFlower {

    fun getFlower(lang: String, callback: (list: List<FlowerModel>) -> Unit)

    fun getFlowerDetail(lang: String, id: Int, callback: (model: FlowerModel.Detail) -> Unit)
}
