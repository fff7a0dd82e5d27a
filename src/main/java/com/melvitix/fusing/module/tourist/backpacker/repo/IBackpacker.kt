package com.melvitix.fusing.module.tourist.backpacker.repo

import com.melvitix.fusing.module.find.event.model.EventModel
import com.melvitix.fusing.module.tourist.backpacker.model.BackpackerModel

/**
 * A callback-based contract for loading itineraries and events by language, where results arrive
 * asynchronously instead of being returned.
 */
interface IBackpacker {
    fun getData(lang: String, callback: (List<BackpackerModel>) -> Unit)
    fun getEvent(lang: String, zipcodes: String, limit: Int, callback: (List<EventModel>) -> Unit)
}
