/*
 * Like CurrentModelProvider, returns the held selection, read from its state on every call.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

class CurrentModelSecondProvider(
    private val current: MutableState<UBikeModel?>
) : () -> UBikeModel? {

    override fun invoke(): UBikeModel? = current.value
}
