/*
 * Opens a map app text search for one category of places in the area that ScenicAreaContent
 * currently shows.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda

internal class NearStoreItemMapSearch(private val type: Int, private val content: ScenicAreaContent): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Type 2 picks lodging and 3 picks souvenirs; every other value, including 0 or 1, falls
        // back to food.
        val typeStr = when(type) {
            2 -> "住宿"
            3 -> "伴手禮"
            else -> "美食"
        }
        with(content) {
            // geo:0,0 with a q parameter searches by text alone: city name, then the model's name
            // with the district suffix, then the category keyword.
            val gmmIntentUri = Uri.parse("geo:0,0?q=桃園市 ${model.name}區 $typeStr")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        }
    }
}
