/*
 * Opens the NearScenic list screen with the nearby scenic spots captured when this action was
 * built.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import com.melvitix.fusing.module.tourist.scenicArea.page.NearScenic
import kotlin.jvm.internal.Lambda

internal class ScenicOpenNearScenic(
    private val context: Context,
    private val list: List<ScenicModel>,
    private val content: ScenicAreaContent
): Lambda<Unit>(0), () -> Unit {
    override fun invoke() = content.startActivity(Intent(context, NearScenic::class.java).apply {
        // The ArrayList copy lets the list use the Serializable putExtra overload, which a plain
        // Kotlin List type does not match.
        putExtra("list", ArrayList(list))
    })
}
