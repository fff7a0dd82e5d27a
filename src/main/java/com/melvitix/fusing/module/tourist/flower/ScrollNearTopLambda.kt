/*
 * Reports whether the scroll offset is near the top, judged in pixels against 1250.
 */
package com.melvitix.fusing.module.tourist.flower

import androidx.compose.foundation.ScrollState

/**
 * 说明：判断接近Top的滚动位置
 *
 * Lambda之外抽一层
 *
 * @param scrollState [ScrollState]
 */
class ScrollNearTopLambda(private val scrollState: ScrollState) : () -> Boolean {
    /**
     * An offset of 1249 gives true; 1250 gives false.
     */
    override fun invoke(): Boolean = scrollState.value < 1250
}
