/*
 * Returns the selection held in shared Compose state, read fresh on every call.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

class CurrentModelProvider(private val current: MutableState<UBikeModel?>) : () -> UBikeModel? {

    override fun invoke(): UBikeModel? = current.value
}
