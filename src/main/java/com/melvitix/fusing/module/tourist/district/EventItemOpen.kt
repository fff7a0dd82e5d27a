/*
 * Wraps an EventModel as a no-argument callback that starts the EventContent screen with that
 * model attached.
 */
package com.melvitix.fusing.module.tourist.district

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.event.EventContent
import com.melvitix.fusing.module.find.event.model.EventModel
import java.io.Serializable

class EventItemOpen(
    private val context: Context,
    private val model: EventModel
) : () -> Unit {

    override fun invoke() {
        Intent(context, EventContent::class.java).let {
            // The cast selects the Serializable putExtra overload under the key "model"; a model
            // that is not Serializable throws ClassCastException here.
            it.putExtra("model", model as Serializable)
            context.startActivity(it)
        }
    }
}
