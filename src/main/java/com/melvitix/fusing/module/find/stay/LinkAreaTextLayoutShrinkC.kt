/*
 * Layout callback for text C that shrinks its size multiplier each time the laid-out text
 * overflows.
 */
package com.melvitix.fusing.module.find.stay

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** 链接区域：C 文案发生溢出时缩小倍率。 */
class LinkAreaTextLayoutShrinkC(
    private val multiplier: MutableState<Float>
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        if (it.didOverflowHeight || it.hasVisualOverflow) {
            // Each overflow cut is 1% of the current value, so 1.0 becomes 0.99 and then 0.9801,
            // and it only decreases.
            multiplier.value = multiplier.value * 0.99f
        }
    }
}
