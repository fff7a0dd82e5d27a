/*
 * Forwards a toolbar back tap to the selection's back-pressed dispatcher so normal back handling
 * runs.
 */
package com.melvitix.fusing.module.guide.routePlan

// Compose toolbar callback for back navigation.
internal class ToolbarBackAction(
    private val selection: RoutePlanSelection
) : Function0<Unit> {

    override fun invoke() {
        selection.onBackPressedDispatcher.onBackPressed()
    }
}
