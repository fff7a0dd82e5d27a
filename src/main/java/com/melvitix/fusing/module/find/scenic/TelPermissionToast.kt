/*
 * Composable content for the phone field that shows a short toast asking for phone permission each
 * time it runs and is not skipped, with optional tracing.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melvitix.fusing.R

internal class TelPermissionToast(
    private val context: Context,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skip when recomposed with unchanged parameters
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Begin and end of the trace are guarded alike, so both or neither run.
            if (isTraceInProgress()) {
                traceEventStart(
                    -309063830, changed, -1,
                    "com.melvitix.fusing.module.find.scenic.ScenicContent.Tel.<anonymous> (ScenicContent.kt:828)"
                )
            }
            // Shown during composition, so every recomposition that is not skipped shows the toast
            // again.
            Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
