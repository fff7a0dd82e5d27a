/*
 * Wraps one model so a lazy-list item can render it, passing the drawing to the pager's
 * ExchangeItem; it can only be called inside a LazyItemScope.
 */
package com.melvitix.fusing.module.other.exchange

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melvitix.fusing.module.other.exchange.model.ExchangeModel

class ExchangeItemContent(
    private val pager: ExchangeViewPager,
    private val model: ExchangeModel
) {

    @Composable
    fun LazyItemScope.Content() {
        pager.ExchangeItem(model)
    }

}
