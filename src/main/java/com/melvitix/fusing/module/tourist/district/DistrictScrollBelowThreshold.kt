/*
 * Reports, each time it is called, whether the current scroll offset in pixels is below 1250,
 * reading the state live rather than at construction.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.foundation.ScrollState

/** 判斷是否滾動到閾值以下 */
internal class DistrictScrollBelowThreshold(
    private val scrollState: ScrollState
) : () -> Boolean {
    override fun invoke() = scrollState.value < 1250
}
