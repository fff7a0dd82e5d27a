/*
 * Handles a keyboard action by dropping text focus and then dispatching a back press through the
 * selection.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class SearchViewKeyboardAction(
    private val focusManager: FocusManager,
    private val selection: RoutesSelection
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.clearFocus()
        // Runs only after clearFocus, so focus is already released when the back press is handled.
        selection.onBackPressedDispatcher.onBackPressed()
    }

}
