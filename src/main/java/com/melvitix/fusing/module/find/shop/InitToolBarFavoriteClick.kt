/*
 * Toolbar favorite toggle: it flips the checked state, then adds or removes content.model as a
 * favorite. It uses FoodViewModel when content.isFood is true and ShopViewModel otherwise.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState
import com.melvitix.fusing.module.find.food.viewModel.FoodViewModel
import com.melvitix.fusing.module.find.shop.viewModel.ShopViewModel

internal class InitToolBarFavoriteClick(
    /**
     * 應用程式內容。
     */
    private val content: ShopContent,
    /**
     * 美食檢視模型。
     */
    private val foodViewModel: FoodViewModel,
    /**
     * 商店檢視模型。
     */
    private val shopViewModel: ShopViewModel,
    /**
     * 是否已選取狀態。
     */
    private val isChecked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isChecked.value = !isChecked.value
        // Reads the state after the flip, so a click from unchecked to checked adds the favorite,
        // and one from checked to unchecked removes it.
        if (isChecked.value) {
            if (content.isFood) foodViewModel.addFavorite(content.model)
            else shopViewModel.addFavorite(content.model)
        } else if (content.isFood) foodViewModel.removeFavorite(content.model)
        else shopViewModel.removeFavorite(content.model)
    }
}
