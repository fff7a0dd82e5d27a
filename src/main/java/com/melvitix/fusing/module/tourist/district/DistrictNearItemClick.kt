/*
 * On a nearby-shop click, logs a tracking event, then opens a map search built from the district
 * name and a category word chosen by type.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Intent
import android.net.Uri
import com.melvitix.fusing.util.sendTracker

internal class DistrictNearItemClick(
    private val type: Int,
    private val content: DistrictContent
) : () -> Unit {
    override fun invoke() {
        // GA
        sendTracker("區域旅遊", "周邊好店")
        // Types 1, 2 and 3 pick the food, lodging and souvenir keywords; any other value falls
        // back to food.
        val key = when (type) {
            1 -> "美食"
            2 -> "住宿"
            3 -> "伴手禮"
            else -> "美食"
        }
        val ga = content.model
        // Google Map geo 搜尋
        val uri = Uri.parse("geo:0,0?q=桃園市 ${ga.name}區 $key")
        // For type 2 in district X the query is "桃園市 X區 住宿". geo:0,0 gives no map centre, so the q
        // text drives the search. setPackage limits the intent to that one maps app, so if it is
        // missing, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        content.startActivity(intent)
    }
}
