/*
 * Opens the StayContent activity for one item. It puts the model in the intent under the "model"
 * key and starts it through the launcher, whose callback then receives the result.
 */
package com.melvitix.fusing.module.find.stay

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.melvitix.fusing.module.find.stay.model.StayModel

class StayItemOpenDetail(private val context: Context, private val model: StayModel, private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, StayContent::class.java)
        intent.putExtra("model", model)
        launcher.launch(intent)
    }
}
