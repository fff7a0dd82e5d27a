/*
 * Returns a text-layout callback that updates the shared collapse state; descriptions longer than
 * three lines leave both flags untouched.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

// A description of at most three lines needs no collapse toggle.
fun descriptionLayoutListener(
    needCollapsedDelegate: MutableState<Boolean>,
    isCollapsedDelegate: MutableState<Boolean>
): (TextLayoutResult) -> Unit = { layout ->
    if (layout.lineCount <= 3) {
        needCollapsedDelegate.value = false
        // Clearing this flag as well means a short description ends up expanded even if it began
        // collapsed.
        isCollapsedDelegate.value = false
    }
}
