/*
 * Gives the same fixed two-slot span as InitViewSpan; nothing in the scope argument, including
 * maxLineSpan, is ever read.
 */
package com.melvitix.fusing.module.guide.routes

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class InitViewSpanSecond : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
