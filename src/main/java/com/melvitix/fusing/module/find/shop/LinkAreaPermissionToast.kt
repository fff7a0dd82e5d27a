/*
 * Composable content lambda that shows a short toast with the phone-permission request message
 * each time it executes rather than being skipped.
 */
package com.melvitix.fusing.module.find.shop

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.melvitix.fusing.R

internal class LinkAreaPermissionToast(
    /**
     * 顯示提示訊息使用的 [Context]。
     */
    private val context: Context,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, dirty2: Int) {
        // Skips only when the masked flags equal 0b0010 and the composer is skipping. For example,
        // dirty2 of 0b0010 or 0b0110 may skip, while 0b0011 always runs.
        if ((dirty2 and 0b1011) != 0b0010 || !composer.skipping) {
            // Each trace start is paired with the end after the toast, and both sit behind the
            // same check.
            if (isTraceInProgress()) {
                traceEventStart(
                    -770012428,
                    dirty2,
                    -1,
                    "com.melvitix.fusing.module.find.shop.ShopContent.LinkArea.<anonymous>.<anonymous>.<anonymous> (ShopContent.kt:402)"
                )
            }
            Toast.makeText(
                context,
                R.string.request_phone_permission,
                Toast.LENGTH_SHORT
            ).show()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Leaves the group without showing the toast.
            composer.skipToGroupEnd()
        }
    }
}
