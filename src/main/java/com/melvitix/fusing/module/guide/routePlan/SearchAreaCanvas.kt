/*
 * Draws a location marker at the centre of the draw area, made of a translucent outer halo and a
 * smaller opaque dot in the same colour.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

object SearchAreaCanvas : (DrawScope) -> Unit {
  override fun invoke(canvas: DrawScope) {
    // The 6 dp halo is drawn first so the 4 dp dot paints over it, and both circles use the
    // scope's default centre.
    canvas.drawCircle(
      color = Color(0x4DF33699),
      radius = with(canvas) {
        6.dp.toPx()
      }
    )
    canvas.drawCircle(
      color = Color(0xFFF33699),
      radius = with(canvas) {
        4.dp.toPx()
      }
    )
  }
}
