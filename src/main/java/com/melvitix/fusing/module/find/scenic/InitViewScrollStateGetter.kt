/*
 * Holds one LazyListState and returns that same instance from every () -> LazyListState call.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.foundation.lazy.LazyListState

class InitViewScrollStateGetter(
    private val scrollState: LazyListState
): () -> LazyListState{
    override fun invoke(): LazyListState {
        return scrollState
    }
}
