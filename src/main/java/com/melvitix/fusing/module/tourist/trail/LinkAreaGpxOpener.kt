/*
 * Starts the TrailGpx screen from content, with content.model put under the "model" extra.
 */
package com.melvitix.fusing.module.tourist.trail

import android.content.Intent
import java.io.File
import java.io.Serializable

internal class LinkAreaGpxOpener(private val content: TrailContent) : (File) -> Unit {
    override fun invoke(gpxFile: File) {
        content.startActivity(
            Intent(content, TrailGpx::class.java).apply {
                // A null model passes the cast, but a non-null model that is not Serializable
                // throws ClassCastException.
                putExtra("model", content.model as Serializable?)
            }
        )
    }
}
