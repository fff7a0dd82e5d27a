/*
 * Sends the view model's keyword back to the caller and closes the selection.
 */
package com.melvitix.fusing.module.guide.routePlan

import android.app.Activity
import android.content.Intent

internal class OnCreateResultAction(
    private val selection: RoutePlanSelection
) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            putExtra("keyword", selection.vm.keyword)
        }
        // Set before finish so the caller receives the OK result and the keyword extra.
        selection.setResult(Activity.RESULT_OK, intent)
        selection.finish()
    }
}
