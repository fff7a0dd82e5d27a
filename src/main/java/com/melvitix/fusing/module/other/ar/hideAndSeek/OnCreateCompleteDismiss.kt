/*
 * Hides the completion dialog by clearing the flag on the screen's view model.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

class OnCreateCompleteDismiss(
    private val seek: HideAndSeek,
) : () -> Unit {
    override fun invoke() {
        seek.vm.showCompleteDialog = false
    }
}
