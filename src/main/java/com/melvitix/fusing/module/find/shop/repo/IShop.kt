/*
 * Declares shop lookups: one shop by data id and language, a filtered list, the shops nearest a
 * point, and a fixed flower-shop list.
 */
package com.melvitix.fusing.module.find.shop.repo

import com.melvitix.fusing.module.find.shop.model.ShopModel

interface IShop {

    /**
     * Get Shop with data id
     * @param dataId Shop data id
     * @return Shop
     */
    fun get(dataId: Int, lang: String): ShopModel?

    /**
     * Get all list from database
     * @return List<Shop>
     */
    fun getAll(param: ShopModel.Param): List<ShopModel>


    fun getNear(lang: String, latitude: Double, longitude: Double): List<ShopModel>

    fun getFlowerShop(lang: String): List<ShopModel>

}
