/*
 * Copies each edit from the search field into shared state, which drives both the field and its
 * hint.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.MutableState

/**
 * 搜索框文字变化的回调（Shop.kt）
 */
internal class ShopSearchTextChanged(
    private val searchText: MutableState<String>,
) : Function1<String, Unit> {

    override fun invoke(it: String) {
        searchText.value = it
    }
}
