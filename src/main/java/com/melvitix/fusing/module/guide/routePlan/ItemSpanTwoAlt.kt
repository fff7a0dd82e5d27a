/*
 * Span callback that, like ItemSpanTwo, returns a fixed two-column span for every item regardless
 * of the grid scope.
 */
package com.melvitix.fusing.module.guide.routePlan

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Compose grid item span callback that spans two columns.
private object ItemSpanTwoAlt : Function1<LazyGridItemSpanScope, GridItemSpan> {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
