/*
 * The lambda draws a fixed-colour shape inside an 8dp square anchored at the scope's top-left
 * corner, converting dp to pixels with the current density.
 */
package com.melvitix.fusing.module.other.mission.subMission

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Draws a small upward-pointing triangle.
val descriptionArrow: DrawScope.() -> Unit = {
    val edge = 8.dp.toPx()
    val path = Path().apply {
        // The apex sits at the middle of the top edge; at density 2, edge is 16px, giving points
        // (8,0), (16,16) and (0,16).
        moveTo(edge / 2, 0F)
        lineTo(edge, edge)
        lineTo(0F, edge)
    }

    drawPath(path, color = Color(0xFFF33699))
}
