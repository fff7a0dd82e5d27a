/*
 * Turns one Location into location-based notifications for nearby points. startService sends the
 * position to the repository, then registers an ENTER geofence for every LocationNotification row,
 * with GeofenceTransitionsIntentService as the receiver. setGPSCheck instead polls a location
 * provider and compares each fix against the local rows by distance. Both paths use the same 175
 * minimum radius. The polling path ends in checkAndSend, which records the trigger and posts a
 * notification.
 */
package com.melvitix.fusing.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import com.melvitix.fusing.R
import com.melvitix.fusing.model.LocationBaseServiceModel
import com.melvitix.fusing.module.tourist.scenicArea.repo.TouristPointRepository
import com.melvitix.fusing.module.tourist.tourist.model.TouristModel
import com.melvitix.fusing.module.tourist.trigger.TriggerPage
import com.melvitix.fusing.repository.LocationBaseServiceRepository
import com.melvitix.fusing.util.LogSender
import com.melvitix.fusing.util.LogType
import com.melvitix.fusing.util.buildNotification
import com.melvitix.fusing.util.getDistance
import com.melvitix.fusing.util.getDouble
import com.melvitix.fusing.util.getInt
import com.melvitix.fusing.util.getString
import com.melvitix.fusing.util.sendTracker
import com.melvitix.fusing.util.show
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.melvitix.fusing.util.DatabaseUtil
import java.io.Serializable
import java.text.ParseException
import java.util.ArrayList

class LocationBaseService(
    val context: Context,
    val location: Location
){

    fun startService() {
        val param = LocationBaseServiceModel.Param()
        param.lang = context.getString(R.string.language)
        param.latitude = location.latitude
        param.longitude = location.longitude
        // Sends the app language and the current coordinates through the repository before the
        // geofence table is read.
        LocationBaseServiceRepository().getData(param)

        val geofencingClient = LocationServices.getGeofencingClient(context)
        val result = DatabaseUtil.dataBase.rawQuery(
            """select * from LocationNotification""",
            null
        )
        // An empty table skips registration, since a geofencing request must hold at least one
        // geofence; getGeofencingRequest closes the cursor, else it is closed here.
        if (result.count > 0)
            geofencingClient.addGeofences(getGeofencingRequest(result),getGeofencePendingIntent())
        else result.close()
    }

    /**
     * Walks the cursor from its first row and turns each row into a circular ENTER geofence keyed
     * by its name column. It closes the cursor when done, so the caller cannot reuse it.
     */
    private fun getGeofencingRequest(cursor: Cursor): GeofencingRequest {
        val mGeofenceList = ArrayList<Geofence>()

        cursor.moveToFirst()
        (0 until cursor.count).forEach {
            // radius is at least 175
            val r = if (getInt(cursor, "trigger_radius") > 175) getInt(
                cursor,
                "trigger_radius"
            ) else 175
            // trigger_interval is taken as seconds: 600 becomes 600000 ms, after which the
            // geofence expires. A responsiveness of 0 asks for alerts with no deliberate delay.
            mGeofenceList.add(
                Geofence.Builder()
                    .setRequestId(getString(cursor, "name"))
                    .setCircularRegion(
                        getDouble(cursor, "coordinate_nlat"),
                        getDouble(cursor, "coordinate_elong"),
                        r.toFloat()
                    )
                        .setNotificationResponsiveness(0)
                    .setExpirationDuration(getInt(cursor, "trigger_interval").times(1000).toLong())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build()
            )
            cursor.moveToNext()
        }
        cursor.close()
        val builder = GeofencingRequest.Builder()
        // A device that is already inside a region when the geofence is added gets an ENTER alert
        // at once.
        builder.setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER)
        builder.addGeofences(mGeofenceList)
        return builder.build()
    }

    private fun getGeofencePendingIntent(): PendingIntent {
        val intent = Intent(context, GeofenceTransitionsIntentService::class.java)
        // Request code 0 with an equal intent gives back the same PendingIntent on every call. It is
        // mutable: Play services fills the geofence event into it when it sends it.
        return PendingIntent.getService(context, 0, intent,PendingIntent.FLAG_MUTABLE)
    }

    // GPS
    fun setGPSCheck() {
        // Requests a fix every 60 s with no minimum distance and checks every local row on each
        // update, separately from the geofences. getBestProvider may return a disabled provider
        // because enabledOnly is false. A null result falls back to the network provider.
        val mLocationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = false
        criteria.powerRequirement = Criteria.POWER_HIGH

        val locationProvider = mLocationManager.getBestProvider(criteria, false)



        mLocationManager.requestLocationUpdates(locationProvider ?: LocationManager.NETWORK_PROVIDER, 60000,
            0f, object : LocationListener {
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onProviderDisabled(provider: String) {
                }

                override fun onLocationChanged(location: Location) {
                    val repository = LocationBaseServiceRepository()
                    // Each update rescans all stored rows against the radius floor. For example, a
                    // row radius of 120 becomes 175, so a distance of 150 fires while 180 does
                    // not.
                    repository.getLocalData().forEach {
                        val distance = getDistance(
                            it.coordinate_nlat,
                            it.coordinate_elong,
                            location.latitude,
                            location.longitude
                        )
                        val r = if (it.trigger_radius > 175) it.trigger_radius else 175
                        if (distance < r)
                            try {
                                // ParseException is caught per row, so one failing row does not
                                // stop the rest.
                                checkAndSend(it)
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                    }
                }
            })

    }

    /**
     * Synchronized on this instance, so overlapping calls cannot both pass isTriggered before
     * either one records a trigger time. A null detail in the callback ends the chain with no log
     * and no notification.
     */
    @Throws(ParseException::class)
    @Synchronized
    fun checkAndSend(model: LocationBaseServiceModel) {
        val repository = LocationBaseServiceRepository()
        if(!repository.isTriggered(model)) {
            repository.updateTriggedTime(context.getString(R.string.language), model)
            TouristPointRepository().getPointDetail(
                context.getString(
                    R.string.language
                ),model.content_id
            ) { it: TouristModel.PointDetail? ->
                    it?.let {pointModel ->
                        LogSender.sendLog(
                            LogType.GPS,
                            model.gps_id,
                            model.content_id,
                            model.coordinate_nlat,
                            model.coordinate_elong
                        )
                        sendTracker("GPS觸發訊息", pointModel.title)
                        // This intent targets TriggerPage directly and carries the fetched detail
                        // itself.
                        val intent = Intent(context, TriggerPage::class.java).apply {
                            putExtra("detailModel", it as Serializable)
                        }
                        context.buildNotification(
                            pointModel.title, pointModel.description, intent
                        ).show()
                    }
            }
        }
    }
}
