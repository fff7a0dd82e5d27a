/*
 * Opens the shop detail screen when invoked, handing it the chosen model as an intent extra stored
 * under the key "model".
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel

class DistrictContentTopShopItemClick(
    private val context: Context,
    private val model: ShopModel
) : () -> Unit {
    override fun invoke() {
        val i = Intent(context, ShopContent::class.java)
        i.putExtra("model", model)
        context.startActivity(i)
    }
}
