/*
 * Composable content that shows a short toast asking for phone permission each time it runs and is
 * not skipped, with optional trace events around it.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melvitix.fusing.R

internal class LinkAreaPermissionToast(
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
            // Start and end sit under the same check, so when no trace is running neither call is
            // made.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1501473589, changed, -1,
                    "com.melvitix.fusing.module.find.scenic.ScenicContent.LinkArea.<anonymous>.<anonymous>.<anonymous> (ScenicContent.kt:445)"
                )
            }
            // The toast is shown during composition, so every recomposition that is not skipped
            // shows it again.
            Toast.makeText(context, R.string.request_phone_permission, Toast.LENGTH_SHORT).show()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
