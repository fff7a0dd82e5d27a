/*
 * Draws two concentric circles at the canvas centre in one hue: a translucent disc with a 6dp
 * radius under an opaque disc with a 4dp radius.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private object RoutesSearchAreaCircles : ((DrawScope) -> Unit) {
    override fun invoke(canvas: DrawScope) {
        // The radii are dp converted through the canvas density, so they do not depend on the
        // canvas size.
        canvas.drawCircle(Color(243, 54, 153, 77), with(canvas) { 6.dp.toPx() })
        canvas.drawCircle(Color(243, 54, 153), with(canvas) { 4.dp.toPx() })
    }
}
