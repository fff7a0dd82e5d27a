/*
 * Clear-button callback that does the same as the keyboard action: it clears focus, then
 * dispatches a back press through the selection.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.focus.FocusManager

internal class SearchViewClearAction(
    private val focusManager: FocusManager,
    private val selection: RoutesSelection
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        selection.onBackPressedDispatcher.onBackPressed()
    }
}
