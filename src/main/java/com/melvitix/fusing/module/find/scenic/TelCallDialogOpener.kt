/*
 * Composable content for the phone field that sets the caller's call-dialog flag to true whenever
 * it runs and is not skipped, wrapped in optional tracing.
 */
package com.melvitix.fusing.module.find.scenic

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.setValue
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TelCallDialogOpener(
    private val callAlertDialogStateDelegate: MutableState<Boolean>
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
                    1568205065, changed, -1,
                    "com.melvitix.fusing.module.find.scenic.ScenicContent.Tel.<anonymous> (ScenicContent.kt:835)"
                )
            }
            // This only opens the dialog; setting the flag back to false has to happen wherever
            // else the state is held.
            callAlertDialogState = true
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * The write goes to the passed MutableState, so anything that reads it sees the dialog as
     * open.
     */
    private var callAlertDialogState by callAlertDialogStateDelegate
}
