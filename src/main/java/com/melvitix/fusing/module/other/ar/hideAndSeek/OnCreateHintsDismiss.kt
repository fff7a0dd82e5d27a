/*
 * Swaps hints in one call: dismissing the tracking hint hides it and immediately shows the shake
 * hint.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

import androidx.compose.runtime.MutableState

class OnCreateHintsDismiss(
    private val showTrackingHint: MutableState<Boolean>,
    private val showShakeHint: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTrackingHint.value = false
        showShakeHint.value = true
    }
}
