/*
 * Grid span callback that always gives its item two columns, ignoring the scope's line span and
 * the item's position.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Compose grid item span callback that spans two columns.
private object ItemSpanTwo : Function1<LazyGridItemSpanScope, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
