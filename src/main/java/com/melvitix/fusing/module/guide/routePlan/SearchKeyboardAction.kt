/*
 * Handles the search field's keyboard action. It clears focus from the field, then sends a back
 * press through the selection's dispatcher, and ignores the action scope.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class SearchKeyboardAction(
    private val focusManager: FocusManager,
    private val selection: RoutePlanSelection
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        selection.onBackPressedDispatcher.onBackPressed()
    }
}
