/*
 * When the theme item is clicked, opens the DistrictRecommend screen with the district's play list
 * and the theme title.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.R
import java.io.Serializable
import java.util.ArrayList

internal class DistrictRecommendThemeClick(
    private val context: Context,
    private val content: DistrictContent
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, DistrictRecommend::class.java)
        // play is asserted non-null, so a null list throws NullPointerException before navigation.
        // Copying it into an ArrayList gives a Serializable extra.
        intent.putExtra("list", ArrayList(content.model.play!!) as Serializable)
        intent.putExtra("title", content.getString(R.string.theme_title))
        content.startActivity(intent)
    }
}
