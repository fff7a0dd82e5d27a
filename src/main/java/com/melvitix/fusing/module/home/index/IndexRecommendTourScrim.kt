/*
 * A stateless draw lambda. drawRect is called without an offset or size, so it starts at the
 * origin and covers the full scope, tinting the whole canvas.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 主頁 --> 推薦行程，半透明黑色遮罩
 */
object IndexRecommendTourScrim : (DrawScope) -> Unit {
    /**
     * 以半透明黑色填滿整個畫布
     */
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(
            brush = SolidColor(
                Color(0x4D000000)
            )
        )
    }
}
