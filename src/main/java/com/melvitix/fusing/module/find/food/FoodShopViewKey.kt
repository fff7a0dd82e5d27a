/*
 * Lazy list key provider mapping a position to that shop's dataId; an out-of-range index throws.
 */
package com.melvitix.fusing.module.find.food

import com.melvitix.fusing.module.find.shop.model.ShopModel

internal class FoodShopViewKey(
	private val data: List<ShopModel>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return data[index].dataId
	}
}
