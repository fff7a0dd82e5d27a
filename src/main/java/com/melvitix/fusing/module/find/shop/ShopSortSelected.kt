/*
 * Applies a chosen sort type and radius to the view model, reloads the data, hides the sort
 * dialog, then animates the list back to its first item.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.melvitix.fusing.enumeration.SortType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 选定排序方式后刷新数据并滚回顶部（Shop.kt）
 */
internal class ShopSortSelected(
    private val shop: Shop,
    private val coroutineScope: CoroutineScope,
    private val showSortDialog: MutableState<Boolean>,
    private val scrollState: LazyListState,
) : Function2<SortType, Int, Unit> {

    override fun invoke(type: SortType, radius: Int) {
        println("type= " + type.name + ", radius: " + radius)
        shop.vm.sortType = type
        shop.vm.radius = radius
        // Both fields are assigned before getData, so the reload uses the new sort type and
        // radius.
        shop.vm.getData()
        showSortDialog.value = false
        coroutineScope.launch {
            scrollState.animateScrollToItem(0)
        }
    }
}
