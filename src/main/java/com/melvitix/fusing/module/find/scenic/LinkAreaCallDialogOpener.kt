/*
 * Composable content that sets the caller's call-dialog flag to true whenever it runs and is not
 * skipped, with optional trace events around it.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.setValue
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class LinkAreaCallDialogOpener(
    private val callAlertDialogStateDelegate: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skip when recomposed with unchanged parameters
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    558448908, changed, -1,
                    "com.melvitix.fusing.module.find.scenic.ScenicContent.LinkArea.<anonymous>.<anonymous>.<anonymous> (ScenicContent.kt:452)"
                )
            }
            // The flag is only ever set to true here; closing the dialog is left to whoever else
            // holds the same state.
            callAlertDialogState = true
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Delegating to the passed MutableState makes the write land in the caller's state, which
     * other readers observe.
     */
    private var callAlertDialogState by callAlertDialogStateDelegate
}
