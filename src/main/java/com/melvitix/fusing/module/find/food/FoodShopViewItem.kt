/*
 * Lazy list item renderer: looks up the shop at the index and draws it through food.ShopItem with
 * the isPreview flag.
 */
package com.melvitix.fusing.module.find.food

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvitix.fusing.module.find.shop.model.ShopModel

internal class FoodShopViewItem(
	private val data: List<ShopModel>,
	private val scrollTopCallBack: () -> Unit,
	private val food: Food,
	private val isPreview: Boolean
) {
	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		val item: ShopModel = data[index]
		// Runs on every composition of the first row, not just once.
		if (index == 0) {
			scrollTopCallBack()
		}

		food.ShopItem(item, isPreview)
	}
}
