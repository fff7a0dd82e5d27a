/*
 * When the gift item is clicked, opens the DistrictRecommend screen with the district's souvenir
 * list and the gift title.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.R
import java.io.Serializable
import java.util.ArrayList

internal class DistrictRecommendGiftClick(
    private val context: Context,
    private val content: DistrictContent
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, DistrictRecommend::class.java)
        // souvenir is asserted non-null, so a null list throws NullPointerException before
        // navigation. The ArrayList copy makes the extra Serializable.
        intent.putExtra("list", ArrayList(content.model.souvenir!!) as Serializable)
        intent.putExtra("title", content.getString(R.string.recommend_gift))
        content.startActivity(intent)
    }
}
