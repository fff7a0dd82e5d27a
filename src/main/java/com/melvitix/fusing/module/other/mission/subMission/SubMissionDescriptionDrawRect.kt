/*
 * Returns a draw lambda that fills the whole draw scope, from its top-left corner to its full
 * size, with the given brush.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

fun descriptionDrawRect(brushSub: Brush): DrawScope.() -> Unit = {
    drawRect(brushSub)
}
