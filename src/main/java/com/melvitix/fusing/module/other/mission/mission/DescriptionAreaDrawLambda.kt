/*
 * Draw callback that covers the whole DrawScope with the supplied brush, since drawRect defaults
 * to the full size.
 */
package com.melvitix.fusing.module.other.mission.mission

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DescriptionAreaDrawLambda(
    private val brushSub: Brush
) : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(brushSub)
    }
}
