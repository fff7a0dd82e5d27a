/*
 * Composable content lambda that sets the call dialog state to visible each time it executes
 * rather than being skipped.
 */
package com.melvitix.fusing.module.find.shop

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class LinkAreaCallDialogShow(
    /**
     * 撥號警告對話框狀態。
     */
    private val callAlertDialogState: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, dirty2: Int) {
        // Same skip rule as the toast: with dirty2 of 0b0010 and a skipping composer, the group is
        // skipped and the state is left as it was, while 0b0011 always runs.
        if ((dirty2 and 0b1011) != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -883622923,
                    dirty2,
                    -1,
                    "com.melvitix.fusing.module.find.shop.ShopContent.LinkArea.<anonymous>.<anonymous>.<anonymous> (ShopContent.kt:409)"
                )
            }
            callAlertDialogState.value = true
            // Closes the trace section opened above, only when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Leaves the group without touching the dialog state.
            composer.skipToGroupEnd()
        }
    }
}
