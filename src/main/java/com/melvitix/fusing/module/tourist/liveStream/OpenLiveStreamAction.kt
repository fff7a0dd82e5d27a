/*
 * A no-argument click action that starts the LiveStreamContent activity from the given context,
 * passing the model as the "model" intent extra.
 */
package com.melvitix.fusing.module.tourist.liveStream

import android.content.Context
import android.content.Intent

import com.melvitix.fusing.module.tourist.liveStream.model.LiveStreamModel

internal class OpenLiveStreamAction(
    private val context: Context,
    private val model: LiveStreamModel,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, LiveStreamContent::class.java).apply {
            putExtra("model", model)
        })
    }
}
