/*
 * Canvas draw callback that fills the whole drawing area with the given brush, such as a gradient.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 用渐变画刷填充 Canvas 的绘制回调（Shop.kt）
 */
internal class ShopItemDrawBrush(
    private val brush: Brush,
) : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(brush = this.brush)
    }
}
