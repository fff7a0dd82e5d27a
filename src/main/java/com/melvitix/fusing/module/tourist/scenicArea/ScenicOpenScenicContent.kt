/*
 * Opens ScenicContent for one scenic spot, passing the ScenicModel captured at construction under
 * the model extra so the detail screen shows exactly that spot.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.scenic.ScenicContent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import kotlin.jvm.internal.Lambda

internal class ScenicOpenScenicContent(
    private val context: Context,
    private val scenicModel: ScenicModel,
    private val content: ScenicAreaContent
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() = content.startActivity(Intent(context, ScenicContent::class.java).apply {
        putExtra("model", scenicModel)
    })
}
