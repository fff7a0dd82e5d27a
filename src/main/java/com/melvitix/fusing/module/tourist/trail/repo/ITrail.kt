/*
 * Declares trail data access: a filtered trail list, plus town, scenic and shop ids linked to one
 * trail.
 */
package com.melvitix.fusing.module.tourist.trail.repo

import com.melvitix.fusing.module.tourist.trail.model.TrailModel

interface ITrail {
    fun getList(lang: String, keyword: String): List<TrailModel>
    fun getTowns(id: Int): List<Int>
    fun getScenicRelation(id: Int): List<Int>
    fun getShopRelation(id: Int): List<Int>
}
