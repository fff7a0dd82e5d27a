/*
 * Text layout callback that clears both collapse flags when the laid-out description has fewer
 * than three lines.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class DescriptionAreaLineCountLambda(
    private val needCollapsed: MutableState<Boolean>,
    private val isCollapsed: MutableState<Boolean>
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(it: TextLayoutResult) {
        // Short descriptions need no collapse toggle
        if (it.lineCount < 3) {
            needCollapsed.value = false
            isCollapsed.value = false
        }
    }
}
