/*
 * Opens the detail screen for one ScenicModel. It builds an explicit Intent for ScenicContent,
 * puts the model under the "model" extra, and starts it through the given launcher, so the
 * screen's result goes to that launcher's callback.
 */
package com.melvitix.fusing.module.find.scenic

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.melvitix.fusing.module.find.scenic.model.ScenicModel
import java.io.Serializable

class ScenicItemOpenDetail(
    private val context: Context,
    private val model: ScenicModel,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
): () -> Unit{
    override fun invoke() {
        val intent = Intent(context,ScenicContent::class.java)
        // The cast selects the Serializable overload of putExtra. It throws ClassCastException if
        // the model instance is not Serializable.
        intent.putExtra("model",model as Serializable)
        launcher.launch(intent)
    }
}
