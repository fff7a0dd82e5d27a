/*
 * Opens the ScenicAreaPoints screen and passes it the area model that ScenicAreaContent holds when
 * the action fires.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Lambda

internal class PointsOpenScenicAreaPoints(private val context: Context, private val content: ScenicAreaContent): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        content.startActivity(Intent(context, ScenicAreaPoints::class.java).apply { putExtra("model", content.model) })
    }
}
