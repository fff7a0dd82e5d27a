/*
 * Forwards every location result, null included, straight to pointVm on ScenicAreaContent without
 * filtering it.
 */
package com.melvitix.fusing.module.tourist.scenicArea

import android.location.Location
import kotlin.jvm.internal.Lambda

internal class OnCreateLocationSetter(
    private val content: ScenicAreaContent
): Lambda<Unit>(1), (Location?) -> Unit {
    override fun invoke(it: Location?) { content.pointVm.location = it }
}
