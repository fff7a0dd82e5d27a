/*
 * Fills the whole draw area with a vertical gradient from transparent at the top to opaque black
 * at the bottom. One shared object serves as the onDraw callback.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 说明：景点项的透明到黑色渐变绘制
 *
 * Lambda之外抽一层
 */
object SpotItemCanvasLambda : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(
            Brush.verticalGradient(
                listOf(Color(android.graphics.Color.TRANSPARENT), Color(android.graphics.Color.BLACK))
            )
        )
    }
}
