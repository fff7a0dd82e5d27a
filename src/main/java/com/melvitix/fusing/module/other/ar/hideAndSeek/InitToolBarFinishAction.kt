/*
 * Closes the HideAndSeek screen by calling its finish when invoked as a toolbar action.
 */
package com.melvitix.fusing.module.other.ar.hideAndSeek

class InitToolBarFinishAction(
    private val seek: HideAndSeek,
) : () -> Unit {
    override fun invoke() {
        seek.finish()
    }
}
