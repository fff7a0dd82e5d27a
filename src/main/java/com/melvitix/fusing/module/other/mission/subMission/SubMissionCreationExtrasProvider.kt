/*
 * Returns a producer of view-model creation extras. Because the supplier returns non-null, the
 * default extras are used only when no supplier is passed.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ComponentActivity.creationExtrasProducer(extrasProducer: (() -> CreationExtras)?): () -> CreationExtras = {
    extrasProducer?.invoke()
        ?: this.defaultViewModelCreationExtras
}
