/*
 * Shrinks a shared size multiplier whenever text layout reports overflow, so the text steps down
 * until it fits.
 */
package com.melvitix.fusing.module.tourist.district

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/** 附近推薦文字溢出時等比縮小 */
internal class DistrictNearItemOverflow(
    private val multiplier: MutableState<Float>
) : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {
        if (it.hasVisualOverflow) {
            // Each overflowing layout cuts 1%: 1.0 becomes 0.99, then 0.9801. The state write
            // prompts another pass, so this repeats until hasVisualOverflow is false, and nothing
            // here raises the value again.
            multiplier.value = multiplier.value * 0.99f
        }
    }
}
