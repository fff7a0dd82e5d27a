/*
 * Updates the selection and the info-window flag together, so the window shows exactly when a
 * model is selected and hides on null.
 */
package com.melvitix.fusing.module.guide.ubike

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.guide.ubike.model.UBikeModel

class ModelSelectionHandler(
    private val current: MutableState<UBikeModel?>,
    private val showInfoWindow: MutableState<Boolean>
) : (UBikeModel?) -> Unit {

    override fun invoke(model: UBikeModel?) {
        current.value = model
        showInfoWindow.value = model != null
    }
}
