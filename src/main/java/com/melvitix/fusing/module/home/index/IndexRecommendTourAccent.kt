/*
 * A stateless draw lambda. drawRect's default origin and size cover the whole scope, so the entire
 * canvas is filled with one solid colour.
 */
package com.melvitix.fusing.module.home.index

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 主頁 --> 推薦行程，色塊背景
 */
object IndexRecommendTourAccent : (DrawScope) -> Unit {
    /**
     * 以單一顏色填滿整個畫布
     */
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(
            brush = SolidColor(
                Color(0xFFF33699)
            )
        )
    }
}
