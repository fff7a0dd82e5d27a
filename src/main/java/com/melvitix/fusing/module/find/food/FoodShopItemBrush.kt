/*
 * Draw callback that fills the whole DrawScope area, from its origin at full size, with the given
 * brush.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class FoodShopItemBrush(
	private val brush: Brush
) : (DrawScope) -> Unit {
	override fun invoke(
		canvas: DrawScope
	) {
		canvas.drawRect(brush = brush)
	}
}
