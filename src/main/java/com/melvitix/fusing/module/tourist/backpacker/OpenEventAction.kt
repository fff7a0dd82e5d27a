/*
 * Click action that opens the EventContent screen for a single event and hands it the event model.
 */
package com.melvitix.fusing.module.tourist.backpacker

import android.content.Context
import android.content.Intent
import com.melvitix.fusing.module.find.event.EventContent
import com.melvitix.fusing.module.find.event.model.EventModel

internal class OpenEventAction(
    private val context: Context,
    private val model: EventModel,
) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, EventContent::class.java)
        // EventContent has to read the extra under this same "model" key, and putExtra only
        // accepts an EventModel that is Parcelable or Serializable.
        intent.putExtra("model", model)
        context.startActivity(intent)
    }
}
