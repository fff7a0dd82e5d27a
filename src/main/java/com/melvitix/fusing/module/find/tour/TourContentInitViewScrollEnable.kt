/*
 * Callback that turns vertical scrolling of the page on or off according to the Boolean it
 * receives.
 */
package com.melvitix.fusing.module.find.tour

import androidx.compose.runtime.MutableState

internal class TourContentInitViewScrollEnable(private val verticalScrollEnable: MutableState<Boolean>) : (Boolean) -> Unit{
    override fun invoke(isInit: Boolean) {
        verticalScrollEnable.value = isInit
    }
}
