/*
 * Hands the chosen destination back to the calling activity as the "target" extra with RESULT_OK,
 * then finishes.
 */
package com.melvitix.fusing.module.guide.routes

import android.app.Activity
import android.content.Intent
import com.melvitix.fusing.module.guide.routes.model.RoutesSelectModel
import java.io.Serializable

internal class OnCreateResultAction(
    private val selection: RoutesSelection
) : () -> Unit {

    override fun invoke() {
        Intent().let { intent ->
            if (selection.vm.selected != null) {
                intent.putExtra("target", selection.vm.selected as Serializable?)
            } else {
                // With nothing selected, the typed keyword goes back as a model with 0.0, 0.0
                // coordinates, so either branch puts a target extra.
                intent.putExtra(
                    "target",
                    RoutesSelectModel(
                        selection.vm.keyword,
                        0.0,
                        0.0
                    ) as Serializable
                )
            }
            // setResult comes before finish so the result is in place when the activity closes.
            selection.setResult(Activity.RESULT_OK, intent)
            selection.finish()
        }

    }

}
