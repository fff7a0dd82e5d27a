/*
 * Launches TrailGpx from content and passes content.model in the "model" extra.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import java.io.File
import java.io.Serializable

internal class RelatedInfoGpxOpener(private val content: TrailContent) : (File) -> Unit {
    override fun invoke(gpxFile: File) {
        content.startActivity(
            Intent(content, TrailGpx::class.java).apply {
                // A null model is accepted, but a non-null one that is not Serializable fails the
                // cast.
                putExtra("model", content.model as Serializable?)
            }
        )
    }
}
