/*
 * Draws two concentric circles at the canvas centre, one translucent and one opaque, in the same
 * hue.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private object RouteDetailOutsetIcon : ((DrawScope) -> Unit) {
    override fun invoke(canvas: DrawScope) {
        canvas.drawCircle(Color(0x4DF33699), canvas.size.width / 2)
        // Both radii follow the width only; a 30px-wide canvas gives an outer radius of 15 and an
        // inner radius of 30*2/3/2 = 10.
        canvas.drawCircle(Color(0xFFF33699), (canvas.size.width * 2 / 3) / 2)
    }
}
