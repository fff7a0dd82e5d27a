/*
 * Opens the NearShop list screen with the nearby shops captured when this action was built.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.shop.model.ShopModel
import com.melvitix.fusing.module.tourist.scenicArea.page.NearShop
import kotlin.jvm.internal.Lambda

internal class ShopOpenNearShop(
    private val context: Context,
    private val list: List<ShopModel>,
    private val content: ScenicAreaContent
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() = content.startActivity(Intent(context, NearShop::class.java).apply {
        // Copying into an ArrayList lets the list use the Serializable putExtra overload, which a
        // plain List type does not match.
        putExtra("list", ArrayList(list))
    })
}
