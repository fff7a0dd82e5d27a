/*
 * Closes the download view one second after both style and tile downloads are complete.
 */
package com.melvitix.fusing.module.tourist.trail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun checkDownloadProgress(gpx: TrailGpx, scope: CoroutineScope, onDismiss: () -> Unit) {
    // Both counters must equal exactly 100, and every qualifying call launches its own delayed
    // dismiss.
    val finish = gpx.styleProgress == 100 && gpx.tileProgress == 100
    if (finish) scope.launch {
        delay(1000)
        onDismiss()
    }
}
