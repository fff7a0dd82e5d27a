/*
 * Opens ShopContent for a single shop, passing the ShopModel captured at construction under the
 * model extra; the context only serves as the source of the explicit intent.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.shop.ShopContent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import kotlin.jvm.internal.Lambda

internal class ShopOpenShopContent(
    private val context: Context,
    private val shopModel: ShopModel,
    private val content: ScenicAreaContent
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() = content.startActivity(Intent(context, ShopContent::class.java).apply {
        putExtra("model", shopModel)
    })
}
