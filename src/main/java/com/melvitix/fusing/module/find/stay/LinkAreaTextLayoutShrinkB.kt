/*
 * Layout callback for text B that shrinks its size multiplier each time the laid-out text
 * overflows.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** 链接区域：B 文案发生溢出时缩小倍率。 */
class LinkAreaTextLayoutShrinkB(
    private val multiplier: MutableState<Float>
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Repeated overflow keeps compounding the 1% cut (1.0, then 0.99, then 0.9801), and
            // nothing here restores the value.
            multiplier.value = multiplier.value * 0.99f
        }
    }
}
