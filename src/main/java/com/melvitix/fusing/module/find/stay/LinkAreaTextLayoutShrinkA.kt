/*
 * Layout callback for text A that shrinks a shared size multiplier whenever the measured layout
 * overflows.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** 链接区域：A 文案发生溢出时缩小倍率。 */
class LinkAreaTextLayoutShrinkA(
    private val multiplier: MutableState<Float>
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Each overflowing layout cuts 1% (1.0, then 0.99, then 0.9801), and the multiplier is
            // never raised again here.
            multiplier.value = multiplier.value * 0.99f
        }
    }
}
