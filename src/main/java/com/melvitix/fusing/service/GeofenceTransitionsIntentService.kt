/*
 * Handles geofence events sent through the pending intent that LocationBaseService registers. Only
 * ENTER transitions without errors are processed. Each triggering geofence's request id holds a
 * location name and is looked up in local data. A matching entry that has not yet been triggered
 * gets its trigger time recorded and its point detail fetched and shown as a notification.
 */
package com.melvitix.fusing.service

import android.app.IntentService
import android.content.Intent
import com.melvitix.fusing.R
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointRepository
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.repository.LocationBaseServiceRepository
import com.melvitix.fusing.util.buildNotification
import com.melvitix.fusing.util.show
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import java.io.Serializable

class GeofenceTransitionsIntentService : IntentService("GeofenceTransitionsIS") {

    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val geofencingEvent = GeofencingEvent.fromIntent(it)
            if (geofencingEvent != null) {
                handleEvent(geofencingEvent)
            }
        }
    }

    private fun handleEvent(geofencingEvent: GeofencingEvent) {
        // Events with errors are dropped without any logging.
        if (geofencingEvent.hasError())
            return
        if (geofencingEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            geofencingEvent.triggeringGeofences?.let { geofences ->
                val repository = LocationBaseServiceRepository()
                geofences.forEach {
                    // Only the first matching row is used, and an id with no row is skipped.
                    val data = repository.getLocalData(it.requestId).firstOrNull()
                    if (data != null) {
                        if(!repository.isTriggered(data)) {
                            // The trigger time is recorded before the detail fetch and regardless
                            // of its outcome.
                            repository.updateTriggedTime(getString(R.string.language), data)
                            TouristPointRepository().getPointDetail(
                                getString(
                                    R.string.language
                                ),data.content_id
                            ) { detail ->
                                // The fetched detail becomes a notification whose tap opens it
                                // in TriggerPage.
                                detail?.let { pointModel ->
                                    val intent = Intent(this, TriggerPage::class.java).apply {
                                        putExtra("detailModel", pointModel as Serializable)
                                    }
                                    buildNotification(pointModel.title, pointModel.description, intent).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
