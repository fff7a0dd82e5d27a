/*
 * Forwards a toolbar tap to the selection's back-press dispatcher.
 */
package com.melvitix.fusing.module.guide.routes

class ToolbarBackAction(private val selection: RoutesSelection) : () -> Unit {
    override fun invoke() {
        selection.onBackPressedDispatcher.onBackPressed()
    }
}
