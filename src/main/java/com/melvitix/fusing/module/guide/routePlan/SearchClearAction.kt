/*
 * Does the same two steps as the keyboard action, clearing focus and then sending back, as a
 * no-argument callback.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.ui.focus.FocusManager

internal class SearchClearAction(
    private val focusManager: FocusManager,
    private val selection: RoutePlanSelection
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        selection.onBackPressedDispatcher.onBackPressed()
    }
}
