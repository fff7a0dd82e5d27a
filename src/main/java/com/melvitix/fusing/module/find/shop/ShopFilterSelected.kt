/*
 * Stores the chosen category and town id lists on the view model, reloads the data, closes the
 * filter dialog and scrolls the list back to the top.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 选定筛选条件后刷新数据并滚回顶部（Shop.kt）
 */
internal class ShopFilterSelected(
    private val shop: Shop,
    private val coroutineScope: CoroutineScope,
    private val showFilterDialog: MutableState<Boolean>,
    private val scrollState: LazyListState,
) : Function2<List<Int>, List<Int>, Unit> {

    override fun invoke(categories: List<Int>, towns: List<Int>) {
        println("categories= $categories, towns: $towns")
        shop.vm.categories = categories
        shop.vm.towns = towns
        shop.vm.getData()
        showFilterDialog.value = false
        // animateScrollToItem suspends, so it runs in a launched coroutine and invoke returns at
        // once.
        coroutineScope.launch {
            scrollState.animateScrollToItem(0)
        }
    }
}
